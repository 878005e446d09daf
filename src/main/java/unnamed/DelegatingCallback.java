/*
 * Both outcome methods read the generator's fields when the outcome arrives, not when this
 * callback is made. They therefore act on the generator's current load, helper and callback.
 */
package unnamed;

/**
 * Kind 15: a SourceGenerator's callback for one load. Data that may be disk-cached is kept as the
 * generator's pending data and written on its next start; other data, and failures, go on to the
 * generator's callback. An outcome of a load that is no longer current is dropped.
 */
public final class DelegatingCallback implements LoadCallback {
    public final SourceGenerator generator;
    public final LoadResult load;
    public final int kind;
    public final boolean flag;

    public DelegatingCallback(SourceGenerator generator, LoadResult load, int kind, boolean flag) {
        this.generator = generator;
        this.load = load;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void onResult(Object result) {
        SourceGenerator generator = this.generator;
        LoadResult load = this.load;
        if (generator.loadData != load) {
            return;
        }
        int dataSource = load.fetcher.getDataSource();
        // A null result is never cached, whatever the source, and it reaches the callback as null
        // data.
        if (result != null && generator.helper.diskCacheStrategy.isDataCacheable(dataSource)) {
            // This is set before startNext so the restart finds the data waiting; in the other
            // order the generator would restart with nothing pending.
            generator.pendingData = result;
            generator.startNext();
        } else {
            // Because of the cast, a sourceKey that is not a CacheKey throws ClassCastException
            // here.
            generator.callback.onDataFetcherReady((CacheKey) load.sourceKey, result, load.fetcher, dataSource, generator.currentKey);
        }
    }

    @Override
    public void onFailure(Exception error) {
        SourceGenerator generator = this.generator;
        LoadResult load = this.load;
        if (generator.loadData == load) {
            generator.callback.onDataFetcherFailed(generator.currentKey, error, load.fetcher, load.fetcher.getDataSource());
        }
    }
}
