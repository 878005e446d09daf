/*
 * Feeds a digest with the Uri's string form encoded in KEY_CHARSET, and takes equality and hashing
 * from the Uri, so equal keys also digest alike. A null uri makes every method except toString
 * throw NullPointerException.
 */
package unnamed;

import android.net.Uri;

import java.security.MessageDigest;

/**
 * Cache key of a Uri model: equal Uris give equal keys.
 */
public final class UriKey implements CacheKey {
    public final Uri uri;

    public UriKey(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void updateDigest(MessageDigest digest) {
        digest.update(this.uri.toString().getBytes(KEY_CHARSET));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UriKey && this.uri.equals(((UriKey) other).uri);
    }

    @Override
    public int hashCode() {
        return this.uri.hashCode();
    }

    @Override
    public String toString() {
        return "UriKey{uri=" + this.uri + "}";
    }
}
