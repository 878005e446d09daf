/*
 * RSA-encrypts data with an X.509 public key using PKCS#1 v1.5 padding. Input longer than 117
 * bytes is split into chunks that are encrypted separately and joined with the PART_MARKER bytes.
 * buildEncodedKey feeds a fixed UTF-8 string and the key bytes written by PublicKeySource through
 * this routine. It returns the result as Base64 text, or an empty string on any failure.
 */
package unnamed;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA分块加密工具
 */
public abstract class RsaChunkedEncryptor {
    // 加密结果中各分块之间插入的分隔标记
    public static final byte[] PART_MARKER = "#PART#".getBytes();

    /**
     * Every exception, including the message-less RuntimeException from a failed key write, ends
     * in the catch below and yields an empty string.
     */
    public static String buildEncodedKey() {
        try {
            // 待加密的密钥数据
            byte[] keyBytes = "YOUR_SECRET_1,YOUR_SECRET_2".getBytes("UTF-8");

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                PublicKeySource.writeTo(baos);
            } catch (IOException e) {
                throw new RuntimeException();
            }
            // 内置的 X.509 编码公钥
            byte[] proxyBytes = baos.toByteArray();
            try {
                baos.close();
            } catch (IOException ignored) {
            }
            // 用公钥分块加密 keyBytes，再做 Base64 编码
            proxyBytes = rsaEncryptChunked(keyBytes, proxyBytes);
            // Base64.DEFAULT inserts line breaks into long output, so the returned string can span
            // several lines.
            proxyBytes = Base64.encode(proxyBytes, Base64.DEFAULT);
            return new String(proxyBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // RSA公钥加密，支持超出117字节长度的数据分块加密
    public static byte[] rsaEncryptChunked(byte[] data, byte[] publicKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        int inputSize = data.length;
        int maxChunkSize = 117;
        // PKCS#1 padding lets a block carry at most the modulus size minus 11 bytes, so 117 fits a
        // 128-byte modulus. Input this short gets one block and no marker.
        if (inputSize <= maxChunkSize) {
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey pubKey = keyFactory.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            return cipher.doFinal(data);
        }
        //如果原始数据长度>maxChunkSize,那么对其进行分块加密并插入分块标记
        List<Byte> result = new ArrayList<>(2048);
        //数据块长度为117字节
        byte[] chunk = new byte[maxChunkSize];
        //chunkNumber记录当前处理的是第几个数据块,chunkLength用于存储当前数据块的字节数
        int chunkNumber, chunkLength = chunkNumber = 0;
        for (int j = 0; j < inputSize; j++) {
            chunk[chunkLength++] = data[j];
            //判断当前数据块是否占满117字节或者是否已经是最后一块
            if (chunkLength == maxChunkSize || j == inputSize - 1) {
                chunkNumber++;
                //第一块之前不添加标记字符
                if (chunkNumber != 1) {
                    //添加一下标记字符
                    for (byte markerByte : PART_MARKER) {
                        result.add(markerByte);
                    }
                }
                // The key spec, KeyFactory and Cipher are rebuilt for every block.
                X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                PublicKey pubKey = keyFactory.generatePublic(keySpec);

                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, pubKey);
                // 加密当前数据块
                byte[] encryptChunk = cipher.doFinal(chunk);
                for (byte b : encryptChunk)
                    result.add(b);
                //重置数据块
                chunkLength = 0;
                // Example: with 200 input bytes the first chunk holds 117. After j=116 the next is
                // min(117, 83) = 83 bytes, filled at j=199, after which chunk becomes null. The
                // output is block, marker, block.
                chunk = j == inputSize - 1 ? null : new byte[Math.min(maxChunkSize, inputSize - j - 1)];
            }
        }
        // Copies the boxed list into a plain byte array of the same length.
        byte[] array = new byte[result.size()];
        int n = 0;
        for (byte b : result)
            array[n++] = b;
        return array;
    }

}
