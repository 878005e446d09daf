/*
 * Static holder: both alphabet and writeTo are used without an instance.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Source of the built-in X.509 public key. The key bytes are not part of the sources, so writeTo
 * writes none and buildEncodedKey falls back to its empty result.
 */
public final class PublicKeySource {
    /**
     * Maps the values 0 to 15 to lowercase hex digits, for example 10 to 'a'.
     */
    public static final char[] alphabet = "0123456789abcdef".toCharArray();

    public static void writeTo(OutputStream out) throws IOException {
    }
}
