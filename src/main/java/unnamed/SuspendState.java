/*
 * Compared by identity: only this one instance means suspended.
 */
package unnamed;

/**
 * The value a suspending call returns when it has suspended instead of finishing.
 */
public final class SuspendState {
    public static final Object COROUTINE_SUSPENDED = new Object();
}
