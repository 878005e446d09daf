package unnamed;

/**
 * The source a queue worker reads from; it has no members.
 */
public interface WorkSource {
}
