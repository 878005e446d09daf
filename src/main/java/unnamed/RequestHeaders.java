/*
 * Interface holding one shared DEFAULT instance, created once with the interface.
 */
package unnamed;

/**
 * The headers sent with a URL load.
 */
public interface RequestHeaders {
    DefaultRequestHeaders DEFAULT = new DefaultRequestHeaders();
}
