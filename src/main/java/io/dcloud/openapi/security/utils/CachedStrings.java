/*
 * Lazily produces two strings by XOR-unmasking a fixed input and keeps each in a static field, so
 * later calls reuse the result. Each getter checks only its own field and decodes only while that
 * field is empty. A failed decode is printed, leaves the field unchanged, and is retried on the
 * next call.
 */
package io.dcloud.openapi.security.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public abstract class CachedStrings {
    private static String cachedFirst;
    private static String cachedSecond;


    public static String getCachedSecond() {
        if (TextUtils.isEmpty(cachedSecond)) {
            try {
                cachedSecond = xorDecode("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedSecond;
    }

    /**
     * Flips bit 3 of every byte (XOR with 0x8), the same mask TextCodec uses, then rebuilds a
     * string in the named charset.
     */
    private static String xorDecode(String input) throws UnsupportedEncodingException {
        byte[] bytes = input.getBytes("");
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ 0x8);
        }
        return new String(bytes, "");
    }


    public static String getCachedFirst() {
        if (TextUtils.isEmpty(cachedFirst)) {
            try {
                cachedFirst = xorDecode("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedFirst;
    }
}
