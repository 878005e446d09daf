// Stand-in for a DCloud uni-AD SDK internal class. A plain stand-in: no encryption, the payload is returned as a copy.
package io.dcloud.openapi.sdk.security.common;

public class PayloadEncryptor {
    public static byte[] encrypt(byte[] payload, String key, String iv) {
        return payload.clone();
    }
}
