/*
 * Stream version of the base fetcher. It opens a content Uri through the resolver or an asset
 * through the AssetManager, reports InputStream as its data class, and closes whatever it opened.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a content Uri, or an asset path, as an InputStream.
 */
public final class ContentStreamFetcher extends AbstractDataFetcher {
    /**
     * Unlike the descriptor fetcher, this one passes the caller's type straight to the base
     * fetcher.
     */
    public ContentStreamFetcher(int type, Uri uri, ContentResolver resolver) {
        super(type, uri, resolver);
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public final Object openUri(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        InputStream stream = contentResolver.openInputStream(uri);
        // openInputStream can return null, for example when the provider has crashed. Turning that
        // into FileNotFoundException lets callers treat it as a missing file.
        if (stream == null) {
            throw new FileNotFoundException("InputStream is null for " + uri);
        }
        return stream;
    }

    @Override
    public final Object openAsset(AssetManager assetManager, String path) throws IOException {
        return assetManager.open(path);
    }

    @Override
    public final void closeData(Object data) throws IOException {
        ((InputStream) data).close();
    }
}
