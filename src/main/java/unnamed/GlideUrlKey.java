/*
 * Cache key for a URL given either as a string or as a URL object, paired with the default request
 * headers. Equality, hashing and digest bytes all derive from getUrlString, so a key built from a
 * string and one built from a URL with the same text are equal. toUrl percent-encodes the text
 * once and keeps both the encoded string and the parsed URL. The digest bytes and the hash are
 * likewise kept after first use.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;

public final class GlideUrlKey implements CacheKey {
    public final RequestHeaders options;
    public final String stringUrl;
    public final URL urlValue;
    public String encodedUrl;
    public URL parsedUrl;
    public volatile byte[] cachedBytes;
    public int hash;

    /**
     * Exactly one of stringUrl and urlValue ends up set. An empty or null string is rejected here,
     * before stringUrl and options are assigned.
     */
    public GlideUrlKey(String url) {
        DefaultRequestHeaders defaults = RequestHeaders.DEFAULT;
        this.urlValue = null;
        if (TextUtils.isEmpty(url)) {
            ErrorLogger.fail("Must not be null or empty");
            throw null;
        }
        this.stringUrl = url;
        SideSheetCalculator.requireNonNullMessage(defaults, "Argument must not be null");
        this.options = defaults;
    }

    public GlideUrlKey(URL url) {
        DefaultRequestHeaders defaults = RequestHeaders.DEFAULT;
        SideSheetCalculator.requireNonNullMessage(url, "Argument must not be null");
        this.urlValue = url;
        this.stringUrl = null;
        SideSheetCalculator.requireNonNullMessage(defaults, "Argument must not be null");
        this.options = defaults;
    }

    /**
     * The string form wins when present; otherwise the URL's toString is used.
     */
    public final String getUrlString() {
        String urlString = this.stringUrl;
        if (urlString != null) {
            return urlString;
        }
        URL url = this.urlValue;
        SideSheetCalculator.requireNonNullMessage(url, "Argument must not be null");
        return url.toString();
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        // The field is volatile and filled lazily. Two threads racing here each compute the same
        // bytes, so the race only repeats work.
        if (this.cachedBytes == null) {
            this.cachedBytes = this.getUrlString().getBytes(CacheKey.KEY_CHARSET);
        }
        messageDigest.update(this.cachedBytes);
    }

    public final URL toUrl() throws MalformedURLException {
        if (this.parsedUrl == null) {
            String sanitizedUrl = this.encodedUrl;
            if (TextUtils.isEmpty(sanitizedUrl)) {
                String unsanitizedUrl = this.stringUrl;
                if (TextUtils.isEmpty(unsanitizedUrl)) {
                    URL url = this.urlValue;
                    SideSheetCalculator.requireNonNullMessage(url, "Argument must not be null");
                    unsanitizedUrl = url.toString();
                }
                // Characters in this allowed set, including '%', pass through unchanged, so
                // existing escapes are not encoded a second time. Spaces and non-ASCII characters
                // become %XX escapes, e.g. "a b" becomes "a%20b".
                this.encodedUrl = Uri.encode(unsanitizedUrl, "@#&=*+-_.,:!?()/~'%;$");
            }
            sanitizedUrl = this.encodedUrl;
            this.parsedUrl = new URL(sanitizedUrl);
        }
        return this.parsedUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof GlideUrlKey) {
            GlideUrlKey other = (GlideUrlKey) obj;
            return this.getUrlString().equals(other.getUrlString()) && this.options.equals(other.options);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Zero means not yet computed. A key whose combined hash really is 0 is recomputed on
        // every call but always yields the same value.
        if (this.hash == 0) {
            int hashCode = this.getUrlString().hashCode();
            this.hash = hashCode;
            // The URL hash h and the options hash o combine as h*31+o.
            this.hash = this.options.hashCode() + (hashCode * 31);
        }
        return this.hash;
    }

    @Override
    public final String toString() {
        return this.getUrlString();
    }
}
