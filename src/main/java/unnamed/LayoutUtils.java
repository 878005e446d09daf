/*
 * Exposes one static hook, and every call returns at once with no effect.
 */
package unnamed;

/**
 * Called when the bottom app bar's floating button is laid out again. The margin update it stands
 * for needs the behaviour's private state, so it does nothing here.
 */
public final class LayoutUtils {
    public static void onLayoutChanged() {
    }
}
