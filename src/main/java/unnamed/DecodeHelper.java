/*
 * Holds one decode job's inputs in public fields that its owner fills, and the getters only read
 * them, so each field must be set before its getter runs. getSourceEncoder throws rather than
 * return null, while getLoadPath hands a missing entry back as null. The nested interfaces supply
 * the disk cache, its provider and the per-source caching rule.
 */
package unnamed;

import com.bumptech.glide.Priority;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * What one decode job works with: its load data, encoders, load paths, disk cache and options.
 */
public final class DecodeHelper {
    public List loadData;
    public Map<Class, DataEncoder> sourceEncoders;
    public LoadPathCache loadPaths;
    public Options options;
    public CacheKey signature;
    public Priority priority;
    public DiskCacheProvider diskCacheProvider;
    public CacheStrategy diskCacheStrategy;

    public final List getLoadData() {
        return this.loadData;
    }

    public final DataEncoder getSourceEncoder(Object data) {
        // The lookup matches the exact runtime class only, so a subclass of a registered class
        // gets no encoder.
        DataEncoder encoder = this.sourceEncoders.get(data.getClass());
        if (encoder == null) {
            throw new IllegalStateException("No source encoder for " + data.getClass());
        }
        return encoder;
    }

    // The load path of a data class, or null when it can't be decoded.
    public final LoadPath getLoadPath(Class dataClass) {
        return this.loadPaths.classCache.get(dataClass);
    }

    public interface DiskCacheProvider {
        DiskCache getDiskCache();
    }

    public interface DiskCache {
        File get(CacheKey key);

        void put(CacheKey key, DataCacheWriter writer);
    }

    public interface CacheStrategy {
        boolean isDataCacheable(int dataSource);
    }
}
