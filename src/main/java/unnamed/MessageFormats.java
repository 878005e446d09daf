/*
 * Static string helpers; concat joins prefix, first, middle, second in that order, not in argument
 * order.
 */
package unnamed;

/**
 * Message texts built from fixed parts and values.
 */
public final class MessageFormats {
    // E.g. (3, 2, "fromIndex: ", " > toIndex: ") gives "fromIndex: 3 > toIndex: 2".
    public static String concat(int first, int second, String prefix, String middle) {
        return prefix + first + middle + second;
    }
}
