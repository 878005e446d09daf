package unnamed;

/**
 * The list of handlers an incomplete state holds; it has no members here.
 */
public interface ResourceHandle {
}
