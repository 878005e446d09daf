/*
 * Builds load data for URL keys. It first swaps each key for an equal instance held in the
 * optional cache that the factory's payload carries, then pairs the key with a stream fetcher that
 * uses the TIMEOUT option, whose default is 2500.
 */
package unnamed;

import java.util.ArrayDeque;

public final class HttpGlideUrlLoader implements ModelLoader {
    public static final OptionKey TIMEOUT =
            OptionKey.of(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public final ModelDispatcher factory;

    @Override
    public final boolean canHandle(Object model) {
        final GlideUrlKey glideUrl = (GlideUrlKey) model;
        // Any other model type fails the cast with ClassCastException, and every URL key is
        // accepted.
        return true;
    }

    @Override
    public final LoadResult buildLoadData(Object model, int width, int height, Options options) {
        final GlideUrlKey url = (GlideUrlKey) model;
        GlideUrlKey result = url;
        final ModelDispatcher factory = this.factory;
        if (factory != null) {
            final PoolRecycler cache = (PoolRecycler) factory.payload;
            // A pooled entry is borrowed only for the lookup and goes back to the shared pool
            // under its lock right away. The put below therefore obtains a fresh entry rather than
            // reusing this one.
            final PoolableEntry key = PoolableEntry.obtain(url);
            result = (GlideUrlKey) cache.get(key);
            final ArrayDeque pool = PoolableEntry.POOL;
            synchronized (pool) {
                pool.offer(key);
            }
            // On a miss the given url is stored and returned, so later equal urls resolve to this
            // first instance.
            if (result == null) {
                cache.put(PoolableEntry.obtain(url), url);
                result = url;
            }
        }

        final int timeout = (Integer) options.getOptionValue(TIMEOUT);
        return new LoadResult(result, new UrlStreamFetcher(result, timeout));
    }


    public HttpGlideUrlLoader(ModelDispatcher factory) {
        this.factory = factory;
    }
}
