/*
 * Serves three roles for MediaStore image uris. As a factory, it builds a uri model loader around
 * itself. As a fetcher source, it creates content fetchers of kind 1. As a resolver, it queries
 * the thumbnails table.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Loads images from {@link android.provider.MediaStore} uris using
 * {@link android.provider.MediaStore.Images.Thumbnails}.
 */
public final class MediaStoreThumbnailLoader implements ModelLoaderFactory, ContentLoader, UriResolver {
    public final ContentResolver resolver;
    /**
     * Only the thumbnail's file path column is read.
     */
    public static final String[] projection = new String[] { MediaStore.Images.Thumbnails.DATA };

    public MediaStoreThumbnailLoader(ContentResolver contentResolver) {
        this.resolver = contentResolver;
    }

    @Override
    public Cursor query(Uri uri) {
        // The uri's last path segment is taken as the image id.
        String mediaStoreId = uri.getLastPathSegment();
        String[] selectionArgs = new String[] { mediaStoreId };
        // Only mini thumbnails match; the id is bound as a selection argument, not concatenated
        // into the SQL.
        String selection = MediaStore.Images.Thumbnails.KIND + " = " + MediaStore.Images.Thumbnails.MINI_KIND + " AND " + MediaStore.Images.Thumbnails.IMAGE_ID + " = ?";
        return resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, /* sortOrder= */ null);
    }

    @Override
    public DataFetcher buildFetcher(Uri uri) {
        return new ContentFetcher(resolver, uri, 1);
    }

    @Override
    public ModelLoader build(ModelLoaderRegistry registry) {
        return new UriModelLoader(this);
    }
}
