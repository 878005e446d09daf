/*
 * Holds one process-wide SharedDispatcher, created when this class is first initialized.
 */
package unnamed;

public final class DispatcherRegistry {
    public static final SharedDispatcher defaultDispatcher = new SharedDispatcher();
}
