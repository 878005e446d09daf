/*
 * Single-method contract; whether getValue caches is left to each implementer.
 */
package unnamed;

/**
 * A value computed on first use.
 */
public interface Lazy {
    Object getValue();
}
