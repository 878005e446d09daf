/*
 * Immutable pairing of a class with the TypeHandler that goes with it.
 */
package unnamed;

public final class ClassHandlerPair {
    public final Class clazz;
    public final TypeHandler handler;

    public ClassHandlerPair(Class clazz, TypeHandler handler) {
        this.clazz = clazz;
        this.handler = handler;
    }
}
