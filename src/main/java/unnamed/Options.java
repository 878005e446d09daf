/*
 * Holds option values keyed by OptionKey and serves as a cache key. Equality and hash code come
 * from the value map. updateDigest feeds each key's bytes and its value into a MessageDigest
 * through that key's own updater.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;

public final class Options implements CacheKey {

    public final HashCodeCachingMap values = new HashCodeCachingMap();

    @Override
    public void updateDigest(MessageDigest digest) {
        for (int i = 0; i < this.values.size(); i++) {
            OptionKey option = (OptionKey) this.values.keyAt(i);
            Object value = this.values.valueAt(i);
            DigestUpdater updater = option.updater;
            // Key bytes are encoded on first use and cached on the key object for later digests.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(CacheKey.KEY_CHARSET);
            }
            updater.update(option.keyBytes, value, digest);
        }
    }

    public Object getOptionValue(OptionKey key) {
        SimpleArrayMap values = this.values;
        // containsKey is checked first so that a key mapped to null returns null instead of the
        // default.
        if (values.containsKey(key)) {
            return values.get(key);
        }
        return key.defaultValue;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof Options) {
            return this.values.equals(((Options) other).values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + this.values + '}';
    }
}
