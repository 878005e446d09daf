/*
 * A cache key that feeds its identity into a MessageDigest, so equal keys give equal digests.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A cache key that writes its identity into a digest.
 */
public interface CacheKey {
    /**
     * Keys are meant to encode their strings as UTF-8 so the digest bytes are the same on every
     * device.
     */
    Charset KEY_CHARSET = StandardCharsets.UTF_8;

    void updateDigest(MessageDigest digest);
}
