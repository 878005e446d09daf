/*
 * Extends TypeContainer with a getter for a Class value.
 */
package unnamed;

public interface TypeProvider extends TypeContainer {
    Class getType();
}
