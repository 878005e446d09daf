package unnamed;

/**
 * The handle that ties a job to its parent job.
 */
public interface ParentHandle {
}
