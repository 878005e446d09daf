/*
 * Chooses one of two ModelLoaders for each load and forwards the work to the DataFetcher that
 * loader builds. That fetcher is kept in delegate so cleanup and cancel reach it. Under legacy
 * external storage, the Uri is resolved to a file path through the media store's _data column.
 * Otherwise the Uri itself is passed, marked as requiring the original when ACCESS_MEDIA_LOCATION
 * is granted. loadData checks the volatile isCancelled only after storing the volatile delegate,
 * so a cancel that lands in between still reaches the new fetcher.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.bumptech.glide.Priority;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Loads a MediaStore Uri through a delegate: by its file path while storage is legacy, else by
 * the Uri itself (asking for the original when media location access is granted).
 */
public final class UriDataFetcher implements DataFetcher {
    public final Context context;
    public final ModelLoader fileDelegate;
    public final ModelLoader uriDelegate;
    public final Uri uri;
    public final int width;
    public final int height;
    public final Options options;
    public final Class dataClass;
    public volatile boolean isCancelled;
    public volatile DataFetcher delegate;

    public UriDataFetcher(Context context, ModelLoader fileDelegate, ModelLoader uriDelegate, Uri uri, int width, int height, Options options, Class dataClass) {
        // Keeping the application context avoids holding on to whatever shorter-lived context was
        // passed in.
        this.context = context.getApplicationContext();
        this.fileDelegate = fileDelegate;
        this.uriDelegate = uriDelegate;
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.options = options;
        this.dataClass = dataClass;
    }

    @Override
    public void loadData(Priority priority, LoadCallback callback) {
        LoadResult result;
        try {
            // Both this check and MediaStore.setRequireOriginal exist only from API 29 on.
            if (Environment.isExternalStorageLegacy()) {
                result = this.fileDelegate.buildLoadData(queryForFilePath(), this.width, this.height, this.options);
            } else {
                // setRequireOriginal asks for the unredacted file, including location metadata.
                // Without the permission the plain Uri is used, because opening an original
                // without it throws SecurityException.
                boolean original = this.context.checkSelfPermission(Manifest.permission.ACCESS_MEDIA_LOCATION) == PackageManager.PERMISSION_GRANTED;
                result = this.uriDelegate.buildLoadData(original ? MediaStore.setRequireOriginal(this.uri) : this.uri, this.width, this.height, this.options);
            }
        } catch (FileNotFoundException e) {
            // A missing media-store row, or an empty path, from queryForFilePath fails the load
            // through the callback instead of throwing.
            callback.onFailure(e);
            return;
        }
        // A null LoadResult and a result without a fetcher are treated alike: both fail with an
        // IllegalArgumentException naming the Uri.
        DataFetcher fetcher = result != null ? result.fetcher : null;
        if (fetcher == null) {
            callback.onFailure(new IllegalArgumentException("Failed to build fetcher for: " + this.uri));
            return;
        }
        // delegate is stored before isCancelled is read. A cancel after this store reaches the
        // fetcher through cancel(); a cancel before it is caught by the check below.
        this.delegate = fetcher;
        if (this.isCancelled) {
            // The fresh fetcher is cancelled, and the callback is not invoked for this load.
            cancel();
        } else {
            fetcher.loadData(priority, callback);
        }
    }

    public File queryForFilePath() throws FileNotFoundException {
        // Only the _data column is requested, with no selection or sort order; the first row
        // decides the path.
        Cursor cursor = this.context.getContentResolver().query(this.uri, new String[]{"_data"}, null, null, null);
        try {
            if (cursor == null || !cursor.moveToFirst()) {
                throw new FileNotFoundException("Failed to media store entry for: " + this.uri);
            }
            String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            // A null or empty path counts as missing, so the file delegate is never handed an
            // empty File.
            if (path == null || path.isEmpty()) {
                throw new FileNotFoundException("File path was empty in media store for: " + this.uri);
            }
            return new File(path);
        } finally {
            // The cursor is closed on every path, including both throws above.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void cleanup() {
        // The volatile is read once so the null check and the call see the same fetcher.
        DataFetcher fetcher = this.delegate;
        if (fetcher != null) {
            fetcher.cleanup();
        }
    }

    @Override
    public void cancel() {
        // The flag is set first, so a loadData still building its fetcher sees it and cancels that
        // fetcher too.
        this.isCancelled = true;
        DataFetcher fetcher = this.delegate;
        if (fetcher != null) {
            fetcher.cancel();
        }
    }

    @Override
    public Class getDataClass() {
        return this.dataClass;
    }

    // Local data.
    @Override
    public int getDataSource() {
        return 1;
    }
}
