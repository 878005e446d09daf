/*
 * Runs the source fetch step: it tries each load entry from the helper in turn and starts a fetch
 * for the first entry whose data source the disk cache strategy can cache or whose data class has
 * a load path. When pendingData is set, the next startNext writes it to the disk cache under a key
 * made from the source key and the signature. It then hands over to a DataCacheGenerator built for
 * that one source key. Fetcher results are forwarded to the decode callback along with the data
 * source of the current load entry.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.util.Collections;
import java.util.Objects;

public final class SourceGenerator implements DataFetcherGenerator, FetcherReadyCallback {
    public final DecodeCallback callback;
    /**
     * Index of the next load entry to try; it only ever increases, so each entry is started at
     * most once by this generator.
     */
    public int fetchIndex;
    public final DecodeHelper helper;
    public Object pendingData;
    public DataCacheGenerator sourceGenerator;
    /**
     * Read by cancel; because the field is volatile, a write made on one thread is visible to
     * another.
     */
    public volatile LoadResult loadData;
    public DataCacheKey currentKey;

    public SourceGenerator(DecodeHelper decodeHelper, DecodeCallback decodeCallback) {
        this.helper = decodeHelper;
        this.callback = decodeCallback;
    }

    @Override
    public final boolean startNext() {
        if (this.pendingData != null) {
            Object obj = this.pendingData;
            this.pendingData = null;
            SystemClock.elapsedRealtimeNanos();
            try {
                DataEncoder encoder = this.helper.getSourceEncoder(obj);
                DataCacheWriter writer = new DataCacheWriter(0, encoder, obj, this.helper.options);
                this.currentKey = new DataCacheKey(this.loadData.sourceKey, this.helper.signature);
                this.helper.diskCacheProvider.getDiskCache().put(this.currentKey, writer);
                if (Log.isLoggable("SourceGenerator", 2)) {
                    Objects.toString(this.currentKey);
                    obj.toString();
                    encoder.toString();
                    SystemClock.elapsedRealtimeNanos();
                }
            } finally {
                // Cleanup runs even when encoding or the cache write throws; in that case the
                // exception still propagates and no cache generator is created.
                this.loadData.fetcher.cleanup();
            }
            this.sourceGenerator = new DataCacheGenerator(Collections.singletonList(this.loadData.sourceKey), this.helper, this);
        }
        DataCacheGenerator generator = this.sourceGenerator;
        // While the cache generator reports more work it keeps control; once it returns false it
        // is dropped and the scan over load entries resumes.
        if (generator != null && generator.startNext()) {
            return true;
        }
        this.sourceGenerator = null;
        this.loadData = null;
        boolean started = false;
        while (!started && this.fetchIndex < this.helper.getLoadData().size()) {
            this.loadData = (LoadResult) this.helper.getLoadData().get(this.fetchIndex++);
            // Skips null entries and entries that are neither cacheable nor decodable; for
            // example, with three entries where only the third qualifies, fetchIndex ends at 3 and
            // a single fetch is started.
            if (this.loadData != null && (this.helper.diskCacheStrategy.isDataCacheable(this.loadData.fetcher.getDataSource()) || this.helper.getLoadPath(this.loadData.fetcher.getDataClass()) != null)) {
                LoadResult current = this.loadData;
                this.loadData.fetcher.loadData(this.helper.priority, new DelegatingCallback(this, current, 15, false));
                started = true;
            }
        }
        return started;
    }

    @Override
    public final void onDataFetcherReady(CacheKey key, Object data, DataFetcher dataFetcher, int dataSource, CacheKey attemptedKey) {
        // Passes key in both key positions and replaces the given dataSource with the current
        // entry's own data source.
        this.callback.onDataFetcherReady(key, data, dataFetcher, this.loadData.fetcher.getDataSource(), key);
    }

    @Override
    public final void onDataFetcherFailed(CacheKey key, Exception exc, DataFetcher dataFetcher, int dataSource) {
        this.callback.onDataFetcherFailed(key, exc, dataFetcher, this.loadData.fetcher.getDataSource());
    }

    @Override
    public final void cancel() {
        // Copying the volatile field to a local means a concurrent reset to null between the check
        // and the call cannot cause a null dereference.
        LoadResult loadResult = this.loadData;
        if (loadResult != null) {
            loadResult.fetcher.cancel();
        }
    }
}
