/*
 * A shared table where index i gives the digit for the value i, 0..15.
 */
package unnamed;

/**
 * Lower-case hexadecimal digits.
 */
public final class CharTable {
    public static final char[] chars = "0123456789abcdef".toCharArray();
}
