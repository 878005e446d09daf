/*
 * An abstract Thread subclass that only exposes a constant default priority of zero.
 */
package unnamed;

public abstract class PriorityThread extends Thread {
    public static final int DEFAULT_PRIORITY;

    static {
        DEFAULT_PRIORITY = 0;
    }
}
