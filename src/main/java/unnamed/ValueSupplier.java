/*
 * Supplies one object on demand through its single get method.
 */
package unnamed;

public interface ValueSupplier {
    Object get();
}
