package unnamed;

/**
 * The source a RequestSlot's entries are made for.
 */
public interface RequestSource {
}
