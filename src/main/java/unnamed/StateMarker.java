package unnamed;

/**
 * Marks a state object that is not yet complete; it has no members.
 */
public interface StateMarker {
}
