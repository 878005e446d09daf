/*
 * Each Cache holds a fresh UTF-8 encoder and decoder. These are stateful and not thread-safe, so
 * one Cache should stay on one thread.
 */
package unnamed;

import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Owner of the per-thread UTF-8 encoder and decoder cache.
 */
public final class Utf8CacheHolder {
    public static Cache newCache() {
        return new Cache();
    }

    public static final class Cache {
        public final CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
        public final CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder();
    }
}
