/*
 * Loader for MediaStore URIs on API 29 and above. It stores two delegate loaders and the data
 * class, and buildLoadData never calls them itself; it hands them, with the request size and
 * options, to a UriDataFetcher, so any delegate work happens when that fetcher runs.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

/**
 * Keeps the application context so a long-lived loader does not keep an Activity alive.
 */
public final class MediaStoreUriLoader implements ModelLoader
{
    public final Context appContext;
    public final Class dataClass;
    public final ModelLoader fallbackLoader;
    public final ModelLoader primaryLoader;
    
    public MediaStoreUriLoader(final Context context, final ModelLoader primaryLoader, final ModelLoader fallbackLoader, final Class dataClass) {
        this.appContext = context.getApplicationContext();
        this.primaryLoader = primaryLoader;
        this.fallbackLoader = fallbackLoader;
        this.dataClass = dataClass;
    }
    
    @Override
    public final boolean handles(final Object o) {
        final Uri uri = (Uri)o;
        // Only used on API 29 and above, and only for MediaStore URIs. A model that is not a Uri
        // throws ClassCastException.
        return Build.VERSION.SDK_INT >= 29 && ApkUtil.isMediaStoreUri(uri);
    }
    
    @Override
    public final LoadData buildLoadData(final Object o, final int width, final int height, final Options options) {
        final Uri uri = (Uri)o;
        // The key is built from the URI alone; width, height and options only reach the fetcher.
        return new LoadData(new UriKey(uri), new UriDataFetcher(this.appContext, this.primaryLoader, this.fallbackLoader, uri, width, height, options, this.dataClass));
    }
}
