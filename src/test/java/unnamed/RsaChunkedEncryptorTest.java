/*
 * Checks RsaChunkedEncryptor.rsaEncryptChunked with a fresh 1024-bit key. Input is split into
 * pieces of at most 117 bytes, each piece is encrypted into its own 128-byte block, and blocks are
 * joined by the six bytes "#PART#". The test decrypts each block with the private key under
 * RSA/ECB/PKCS1Padding and rebuilds the input from them.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import javax.crypto.Cipher;

import org.junit.Test;

public class RsaChunkedEncryptorTest {

    @Test
    public void longInputIsEncryptedIn117ByteChunksJoinedByMarkers() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key gives 128-byte blocks, and PKCS#1 v1.5 padding takes 11 of them, leaving
        // 117 bytes of data per block.
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        // 250 bytes make two full 117-byte pieces and a 16-byte remainder.
        byte[] data = new byte[250];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7);
        }
        // The key is passed as its encoded bytes, so the encryptor has to rebuild the public key
        // from them.
        byte[] out = RsaChunkedEncryptor.rsaEncryptChunked(data, keys.getPublic().getEncoded());

        // 117 + 117 + 16 bytes: three 128-byte blocks with a marker between each pair.
        assertEquals(3 * 128 + 2 * 6, out.length);
        // The first marker sits right after block one, at bytes 128 to 133; the second starts at
        // 128 + 6 + 128 = 262.
        assertArrayEquals("#PART#".getBytes(), Arrays.copyOfRange(out, 128, 134));
        assertArrayEquals("#PART#".getBytes(), Arrays.copyOfRange(out, 262, 268));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        byte[] plain = new byte[250];
        // Block two starts at 134 and block three at 268, each just after a marker.
        System.arraycopy(cipher.doFinal(out, 0, 128), 0, plain, 0, 117);
        System.arraycopy(cipher.doFinal(out, 134, 128), 0, plain, 117, 117);
        byte[] last = cipher.doFinal(out, 268, 128);
        assertEquals(16, last.length);
        System.arraycopy(last, 0, plain, 234, 16);
        assertArrayEquals(data, plain);

        // Exactly 117 bytes fit in one block, so no marker is written and the output is a single
        // 128-byte ciphertext.
        byte[] single = RsaChunkedEncryptor.rsaEncryptChunked(Arrays.copyOf(data, 117), keys.getPublic().getEncoded());
        assertEquals(128, single.length);
        assertArrayEquals(Arrays.copyOf(data, 117), cipher.doFinal(single));
    }
}
