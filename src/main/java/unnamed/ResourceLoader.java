/*
 * Model loader with two modes chosen by the constructor. Mode 0 serves asset URIs from an
 * AssetManager through an AssetFetcher. Mode 1 turns an integer resource id into an
 * android.resource URI and hands it to another ModelLoader. The delegate and source fields hold
 * different types in each mode, so every cast depends on mode.
 */
package unnamed;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

public final class ResourceLoader implements ModelLoader {
    public final Object delegate;
    public final int mode;
    public final Object source;

    public ResourceLoader(Resources resources, ModelLoader modelLoader) {
        this.mode = 1;
        this.source = resources;
        this.delegate = modelLoader;
    }

    @Override
    public final boolean matches(Object model) {
        // Mode 1 accepts every model. Mode 0 requires the scheme "file" and "android_asset" as the
        // first path segment.
        if (this.mode != 0) {
            return true;
        }
        Uri uri = (Uri) model;
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public final LoadResult buildLoadData(Object model, int width, int height, Options options) {
        Object delegate = this.delegate;
        Object source = this.source;
        if (this.mode != 0) {
            Integer resId = (Integer) model;
            Resources resources = (Resources) source;
            // uri stays null when any lookup throws NotFoundException, and null is then returned
            // instead of load data.
            Uri uri = null;
            try {
                uri = Uri.parse("android.resource://" + resources.getResourcePackageName(resId.intValue()) + '/' + resources.getResourceTypeName(resId.intValue()) + '/' + resources.getResourceEntryName(resId.intValue()));
            } catch (Resources.NotFoundException e) {
                Log.isLoggable("ResourceLoader", Log.WARN);
            }
            LoadResult result = null;
            if (uri != null) {
                result = ((ModelLoader) delegate).buildLoadData(uri, width, height, options);
            }
            return result;
        }
        Uri assetUri = (Uri) model;
        String uriString = assetUri.toString();
        // Strips the "file:///android_asset/" prefix
        return new LoadResult(new UriKey(assetUri), ((AssetFetcher) source).fetch((AssetManager) delegate, uriString.substring(22)));
    }

    public ResourceLoader(AssetManager assetManager, AssetFetcher assetFetcher) {
        this.mode = 0;
        this.delegate = assetManager;
        this.source = assetFetcher;
    }
}
