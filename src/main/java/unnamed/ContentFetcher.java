/*
 * Fetches a Uri or an asset as a file descriptor for the base fetcher. kind chooses the descriptor
 * type at every step: the data class, both open paths and close all agree on it.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Opens a content Uri for reading as a file descriptor: kind 0 as a ParcelFileDescriptor, other
 * kinds as an AssetFileDescriptor.
 */
public final class ContentFetcher extends AbstractDataFetcher {
    public final int kind;

    public ContentFetcher(ContentResolver resolver, Uri uri, int kind) {
        super(1, uri, resolver);
        this.kind = kind;
    }

    @Override
    public final Class getDataClass() {
        return kind == 0 ? ParcelFileDescriptor.class : AssetFileDescriptor.class;
    }

    @Override
    public final Object openUri(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        // Both calls open in read mode, and the resolver throws FileNotFoundException when the
        // provider has no such file.
        return kind == 0 ? contentResolver.openFileDescriptor(uri, "r") : contentResolver.openAssetFileDescriptor(uri, "r");
    }

    @Override
    public final Object openAsset(AssetManager assetManager, String path) throws IOException {
        AssetFileDescriptor descriptor = assetManager.openFd(path);
        // For kind 0 only the inner parcel descriptor is returned, so the asset's start offset and
        // length are not carried with it. openFd throws for assets stored compressed.
        return kind == 0 ? descriptor.getParcelFileDescriptor() : descriptor;
    }

    /**
     * ParcelFileDescriptor and AssetFileDescriptor both implement Closeable, so one cast serves
     * every kind.
     */
    @Override
    public final void closeData(Object data) throws IOException {
        ((Closeable) data).close();
    }
}
