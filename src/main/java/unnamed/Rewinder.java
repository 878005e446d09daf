package unnamed;

/**
 * A stream holder that rewinds to its mark before handing the stream on.
 */
public interface Rewinder {
}
