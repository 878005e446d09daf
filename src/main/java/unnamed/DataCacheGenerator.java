/*
 * Scans its cache keys in order, looks each one up in the disk cache together with the request
 * signature, and reports the first hit to the callback. keyIndex persists between calls, so a
 * later startNext continues after the key already reported.
 */
package unnamed;

import java.io.File;
import java.util.List;

/**
 * Reads source data back from the disk cache: the first of its keys with a cache file reports
 * that file as data from the data disk cache (source 3).
 */
public final class DataCacheGenerator implements DataFetcherGenerator {
    public final List cacheKeys;
    public final DecodeHelper helper;
    public final FetcherReadyCallback callback;
    public int keyIndex;

    public DataCacheGenerator(List cacheKeys, DecodeHelper helper, FetcherReadyCallback callback) {
        this.cacheKeys = cacheKeys;
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final boolean startNext() {
        while (this.keyIndex < this.cacheKeys.size()) {
            // The post-increment moves past this key before the lookup, so a key that hit is not
            // tried again on the next call.
            CacheKey sourceKey = (CacheKey) this.cacheKeys.get(this.keyIndex++);
            File file = this.helper.diskCacheProvider.getDiskCache().get(new DataCacheKey(sourceKey, this.helper.signature));
            if (file != null) {
                this.callback.onDataFetcherReady(sourceKey, file, null, 3, sourceKey);
                return true;
            }
        }
        // false means no cached file was found among the remaining keys.
        return false;
    }

    /**
     * There is nothing to cancel, because the lookup runs synchronously inside startNext.
     */
    @Override
    public final void cancel() {
    }
}
