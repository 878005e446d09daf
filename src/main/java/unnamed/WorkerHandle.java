package unnamed;

/**
 * What a loader factory's createWorker returns; it has no members.
 */
public interface WorkerHandle {
}
