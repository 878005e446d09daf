/*
 * Identifies cached source data by its source key and the request signature. Both feed the digest,
 * and both take part in equals and hashCode.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * Disk-cache key of source data: its source key with the request signature.
 */
public final class DataCacheKey implements CacheKey {
    public final Object sourceKey;
    public final Object signature;

    public DataCacheKey(Object sourceKey, Object signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    /**
     * Order matters: the source key goes in first, then the signature, and swapping them would
     * change every digest.
     */
    @Override
    public void updateDigest(MessageDigest digest) {
        ((CacheKey) this.sourceKey).updateDigest(digest);
        ((CacheKey) this.signature).updateDigest(digest);
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also rejects null.
        if (!(other instanceof DataCacheKey)) {
            return false;
        }
        DataCacheKey key = (DataCacheKey) other;
        return this.sourceKey.equals(key.sourceKey) && this.signature.equals(key.signature);
    }

    @Override
    public int hashCode() {
        // The usual 31-multiplier combination; source hash 2 and signature hash 5 give 2 * 31 + 5
        // = 67.
        return this.sourceKey.hashCode() * 31 + this.signature.hashCode();
    }
}
