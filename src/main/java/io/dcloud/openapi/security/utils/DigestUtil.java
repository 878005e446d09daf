/*
 * Hashes a string's UTF-8 bytes with a MessageDigest and renders the digest as uppercase
 * hexadecimal, returning the input unchanged when anything fails.
 */
package io.dcloud.openapi.security.utils;

import java.security.MessageDigest;

public abstract class DigestUtil {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private static String bytesToHex(final byte[] bytes) {

        StringBuilder ret = new StringBuilder();
        for (final byte b : bytes) {
            // The high nibble comes first, so byte 0x3C gives "3C"; masking with 0xF0 keeps
            // negative bytes from sign-extending into the index.
            ret.append(HEX_DIGITS[(b & 0xF0) >> 4]);
            ret.append(HEX_DIGITS[b & 0x0F]);
        }
        return ret.toString();
    }

    // Falls back to the input itself when hashing fails
    public static String digestHex(String str) {

        try {
            MessageDigest algorithm = MessageDigest.getInstance("");
            algorithm.update(str.getBytes("UTF-8"));
            return bytesToHex(algorithm.digest());
        } catch (Exception e) {
        }
        return str;
    }

}
