/*
 * Serves content URIs three ways: as a factory it builds a UriModelLoader around itself,
 * createRequest returns a fetcher for a URI, and queryVideoThumbnail looks up a video's thumbnail
 * file path in MediaStore.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class ThumbnailSource implements ContentLoader, ModelLoaderFactory, UriResolver {
    public static final String[] PROJECTION = new String[]{"_data"};
    public final int mode;
    public final ContentResolver resolver;

    public ThumbnailSource(ContentResolver contentResolver, int mode) {
        this.mode = mode;
        resolver = contentResolver;
    }

    @Override
    public final ModelLoader createLoader(ModelLoaderRegistry modelLoaderRegistry) {
        return new UriModelLoader(this);
    }

    @Override
    public final DataFetcher createRequest(Uri uri) {
        // Mode 1 gives a ContentFetcher; every other mode gives a ContentStreamFetcher.
        switch (mode) {
            case 1:
                return new ContentFetcher(this.resolver, uri, 0);
        }

        return new ContentStreamFetcher(1, uri, this.resolver);
    }

    @Override
    public final Cursor queryVideoThumbnail(Uri uri) {
        // The URI's last path segment is used as the video id, and only the _data column of
        // thumbnails of kind 1 is returned.
        return this.resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, PROJECTION, "kind = 1 AND video_id = ?", new String[]{uri.getLastPathSegment()}, null);
    }
}
