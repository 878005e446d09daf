package unnamed;

public final class CommonUtils {
    /**
     * The hex digits, lower case.
     */
    public static final char[] CHAR_TABLE = "0123456789abcdef".toCharArray();
}
