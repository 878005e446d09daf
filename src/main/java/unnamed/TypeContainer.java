package unnamed;

/**
 * Marker for a type that declares members.
 */
public interface TypeContainer {
}
