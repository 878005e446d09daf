/*
 * Converts between plain text and an XOR-0x08 masked form carried as hex or Base64. The decoding
 * paths parse hex or Base64 into bytes and unmask them as UTF-8. textToBase64 is the inverse of
 * base64DecodeText.
 */
package io.dcloud.openapi.security.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public abstract class TextCodec {


    public static String hexToText(String hex) {
        return fromXorBytes(hexToBytes(hex));
    }

    // Unmasks the bytes in place by XOR with 0x08
    public static String fromXorBytes(byte[] bytes) {
        // XOR is its own inverse, so this loop both masks and unmasks; for example 'A' (0x41)
        // becomes 'I' (0x49) and back.
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ 0x8);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Returns null on failure after printing the exception.
     */
    public static String xorDecodeString(String input) {
        try {
            byte[] bytes = input.getBytes("");
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (bytes[i] ^ 0x8);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] hexToBytes(String str) {
        // Null or one-character input yields an empty array.
        if (str == null || str.length() < 2) {
            return new byte[0];
        }
        str = str.toLowerCase();
        // An odd trailing character is dropped, so "abc" gives the single byte 0xAB; a non-hex
        // pair throws NumberFormatException.
        int l = str.length() / 2;
        byte[] result = new byte[l];
        for (int i = 0; i < l; ++i) {
            String tmp = str.substring(2 * i, 2 * i + 2);
            result[i] = (byte) (Integer.parseInt(tmp, 16) & 0xFF);
        }
        return result;
    }

    public static String base64DecodeText(String input) {
        // Null or empty input is returned as it is, so null stays null.
        if (TextUtils.isEmpty(input)) return input;
        return fromXorBytes(Base64.decode(input, Base64.NO_WRAP));
    }

    public static String textToBase64(String plain) {
        if (TextUtils.isEmpty(plain)) return plain;
        return Base64.encodeToString(toXorBytes(plain), Base64.NO_WRAP);
    }

    /**
     * Encodes as UTF-8 before masking, matching the UTF-8 decoding in fromXorBytes.
     */
    public static byte[] toXorBytes(String plain) {
        byte[] data = plain.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ 0x8);
        }
        return data;
    }
}
