/*
 * Implements a Glide data fetcher. loadData resolves the Uri to a thumbnail path with a cursor
 * query, opens that file and hands the stream to the callback. The stream field is the state
 * loadData and cleanup share: cleanup later closes that same stream.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Priority;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Kind 1: loads the thumbnail file of a MediaStore Uri as an InputStream. The opener holds the
 * thumbnail query (notes) and the content resolver (reverseEntries).
 */
public final class SourceFetcher implements DataFetcher {
    public final int kind;
    public final Uri uri;
    public final WeakResourceCache opener;
    public InputStream stream;

    public SourceFetcher(int kind, Uri uri, WeakResourceCache opener) {
        this.kind = kind;
        this.uri = uri;
        this.opener = opener;
    }

    @Override
    public void loadData(Priority priority, LoadCallback callback) {
        try {
            InputStream in = openThumbnail();
            this.stream = in;
            // A missing or empty thumbnail reaches the callback as a null stream, not as a
            // failure. Only FileNotFoundException becomes onFailure.
            callback.onResult(in);
        } catch (FileNotFoundException e) {
            callback.onFailure(e);
        }
    }

    // Null when the media store has no thumbnail file for the Uri.
    public InputStream openThumbnail() throws FileNotFoundException {
        // Column 0 of the first row is read as the file path. The cursor is closed in the finally
        // block even when reading it throws.
        Cursor cursor = ((ContentLoader) this.opener.notes).query(this.uri);
        String path = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // A file that is absent or 0 bytes long gives null rather than an empty stream.
        if (!file.exists() || file.length() <= 0) {
            return null;
        }
        // The path is opened as a file Uri through the content resolver, which throws
        // FileNotFoundException if the file cannot be opened after the exists check.
        return ((ContentResolver) this.opener.reverseEntries).openInputStream(Uri.fromFile(file));
    }

    @Override
    public void cleanup() {
        // Close errors are swallowed, so cleanup never throws. It does nothing when loadData found
        // no thumbnail.
        if (this.stream != null) {
            try {
                this.stream.close();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public Class getDataClass() {
        return InputStream.class;
    }

    // Local data.
    @Override
    public int getDataSource() {
        return 1;
    }
}
