/*
 * Opens a data object for an image-loading fetcher from one of two sources, chosen by sourceType.
 * A sourceType of 0 opens an asset path through an AssetManager, and any other value opens a Uri
 * through a ContentResolver. loadData casts the shared resourceSource and model fields to the pair
 * that the source type needs, stores the opened object in data and reports it to the callback.
 * cleanup later closes that same object through the subclass's closeData, so nothing is closed
 * unless a loadData call succeeded first.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Priority;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class AbstractDataFetcher implements DataFetcher {
    /**
     * Set only by a successful loadData and left unchanged after a failed open, so cleanup closes
     * only what was actually opened.
     */
    public Object data;
    public final int sourceType;
    /**
     * Holds an AssetManager when sourceType is 0 and a ContentResolver otherwise; loadData casts
     * it without a check, so a mismatched pair throws ClassCastException.
     */
    public final Object resourceSource;
    /**
     * Holds a String asset path when sourceType is 0 and a Uri otherwise.
     */
    public final Comparable model;
    private void reset() {}
    private void release() {}

    public AbstractDataFetcher(int sourceType, Comparable model, Object resourceSource) {
        this.sourceType = sourceType;
        this.resourceSource = resourceSource;
        this.model = model;
    }

    public abstract void closeData(Object data) throws IOException;

    @Override
    public final void cleanup() {
        Object data = this.data;
        // Both branches do the same thing: they close the held object if there is one and swallow
        // an IOException from closing.
        switch (this.sourceType) {
            case 0:
                if (data != null) {
                    try {
                        closeData(data);
                    } catch (IOException unused) {
                    }
                }
                return;
            default:
                if (data != null) {
                    try {
                        closeData(data);
                    } catch (IOException unused) {}
                }
                return;
        }
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final int getDataSource() {
        // Every source type leaves this at 1.
        int dataSource = 1;
        switch (this.sourceType) {
            case 0:
                break;
            default:
                break;
        }
        return dataSource;
    }

    public abstract Object openAsset(AssetManager assetManager, String path) throws IOException;

    public abstract Object openUri(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    @Override
    public final void loadData(Priority priority, LoadCallback loadCallback) {
        Object resource = this.resourceSource;
        Comparable model = this.model;
        switch (this.sourceType) {
            case 0:
                try {
                    // The asset branch passes the manager first and the path second; the Uri
                    // branch below reverses the order, passing the model before the resolver.
                    Object openAsset = openAsset((AssetManager) resource, (String) model);
                    this.data = openAsset;
                    loadCallback.onResult(openAsset);
                    return;
                } catch (IOException e) {
                    Log.isLoggable("AssetPathFetcher", Log.DEBUG);
                    // On a failed open, the exception goes to onFailure and data keeps whatever it
                    // held before.
                    loadCallback.onFailure(e);
                    return;
                }
            default:
                try {
                    Object openUri = openUri((Uri) model, (ContentResolver) resource);
                    this.data = openUri;
                    loadCallback.onResult(openUri);
                    return;
                } catch (FileNotFoundException e2) {
                    Log.isLoggable("LocalUriFetcher", Log.DEBUG);
                    loadCallback.onFailure(e2);
                    return;
                }
        }
    }
}
