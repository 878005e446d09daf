/*
 * Static utility for comparing two values when either may be null.
 */
package unnamed;

public final class PrefsUtil {
    /**
     * Two nulls are equal; otherwise a.equals(b).
     */
    public static boolean equalsNullSafe(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
