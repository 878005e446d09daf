/*
 * Opens an asset by path for the data fetcher base class, as an InputStream for kind 0 or an
 * AssetFileDescriptor for any other kind. Uri sources are always refused. getDataClass must agree
 * with what openAsset returns, and closeData closes either type.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens an asset by its path: kind 0 as a stream, kind 1 as a file descriptor.
 */
public final class AssetPathFetcher extends AbstractDataFetcher {
    public final int kind;

    public AssetPathFetcher(AssetManager assetManager, String path, int kind) {
        super(0, path, assetManager);
        this.kind = kind;
    }

    @Override
    public final Object openAsset(AssetManager assetManager, String path) throws IOException {
        // Any kind other than 0 uses openFd, which throws FileNotFoundException for assets stored
        // compressed in the APK.
        return kind == 0 ? assetManager.open(path) : assetManager.openFd(path);
    }

    @Override
    public final Object openUri(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        // This fetcher serves only asset paths, so every Uri fails with its text as the message.
        throw new FileNotFoundException(String.valueOf(uri));
    }

    @Override
    public final void closeData(Object data) throws IOException {
        ((Closeable) data).close();
    }

    @Override
    public final Class getDataClass() {
        // Must match openAsset's choice for the same kind, because callers rely on this class to
        // know what they receive.
        return kind == 0 ? InputStream.class : AssetFileDescriptor.class;
    }
}
