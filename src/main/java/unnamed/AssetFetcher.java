/*
 * The three defaults call each other in a cycle, fetch to buildFetcher to createFetcher and back
 * to fetch. An implementer must override at least one of them, or any call recurses until a
 * StackOverflowError.
 */
package unnamed;

import android.content.res.AssetManager;

/**
 * Builds the fetcher of an asset path. Implementers name the method fetch, buildFetcher or
 * createFetcher: each overrides one, and the defaults join them.
 */
public interface AssetFetcher {
    default DataFetcher fetch(AssetManager assetManager, String path) {
        return buildFetcher(assetManager, path);
    }

    default DataFetcher buildFetcher(AssetManager assetManager, String path) {
        return createFetcher(assetManager, path);
    }

    default DataFetcher createFetcher(AssetManager assetManager, String path) {
        return fetch(assetManager, path);
    }
}
