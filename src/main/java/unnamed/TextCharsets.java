/*
 * Holds one shared Charset constant, US-ASCII, which covers only 128 characters.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class TextCharsets {
    /**
     * The only charset LineReader accepts.
     */
    public static final Charset DEFAULT = StandardCharsets.US_ASCII;
}
