/*
 * Singleton marker whose only behaviour is printing itself as Active.
 */
package unnamed;

public final class ActiveState implements StateMarker {
    public static final ActiveState INSTANCE;

    static {
        INSTANCE = new ActiveState();
    }

    @Override
    public final String toString() {
        return "Active";
    }
}
