/*
 * A shared cache key whose digest update writes no bytes, so combining it into a key leaves that
 * key's digest unchanged.
 */
package unnamed;

import java.security.MessageDigest;

public final class EmptySignature implements CacheKey {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
