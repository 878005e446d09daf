/*
 * A model loader for Uri models that accepts only the file, android.resource and content schemes.
 * It builds load data keyed by the Uri, with a fetcher supplied by its resolver.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class UriModelLoader implements ModelLoader {
    public final UriResolver delegate;
    public static final Set SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet(Arrays.asList("file", "android.resource", "content")));

    public UriModelLoader(UriResolver uriResolver) {
        this.delegate = uriResolver;
    }

    @Override 
    public final boolean handles(Object obj) {
        // A Uri with no scheme gives null, which is not in the set, so it is rejected; a model
        // that is not a Uri throws ClassCastException.
        return SUPPORTED_SCHEMES.contains(((Uri) obj).getScheme());
    }

    @Override 
    public final LoadResult buildLoadData(Object obj, int width, int height, Options options) {
        Uri uri = (Uri) obj;
        return new LoadResult(new UriKey(uri), this.delegate.buildFetcher(uri));
    }
}
