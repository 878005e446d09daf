/*
 * Single-method contract; each implementer decides how offer returns it to its pool.
 */
package unnamed;

/**
 * A pooled key that can hand itself back to its pool.
 */
public interface KeyLike {
    void offer();
}
