/*
 * Combines several model loaders into one, where list order is priority. handles is true as soon
 * as any loader accepts the model. buildLoadData asks only the loaders that handle the model and
 * returns the first non-null result. The result is null when none handles the model or all build
 * nothing.
 */
package unnamed;

import androidx.core.util.Pools;

import java.util.List;

/**
 * Asks its loaders in turn: the first that handles the model and builds data for it wins.
 */
public final class MultiModelLoader implements ModelLoader {
    public final List loaders;
    public final Pools.Pool exceptionListPool;

    public MultiModelLoader(List loaders, Pools.Pool exceptionListPool) {
        this.loaders = loaders;
        this.exceptionListPool = exceptionListPool;
    }

    @Override
    public final boolean handles(Object model) {
        for (Object loader : loaders) {
            if (((ModelLoader) loader).handles(model)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final LoadResult buildLoadData(Object model, int width, int height, Options options) {
        for (Object loader : loaders) {
            ModelLoader modelLoader = (ModelLoader) loader;
            if (modelLoader.handles(model)) {
                LoadResult result = modelLoader.buildLoadData(model, width, height, options);
                // A loader that handles the model but returns null does not end the search; the
                // next handling loader is tried.
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }
}
