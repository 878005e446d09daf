package unnamed;

/**
 * Holds a value that fetch returns as it is.
 */
public interface ValueHolder {
}
