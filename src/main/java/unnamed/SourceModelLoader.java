/*
 * Routes any model whose string form starts with "data:image" to a MultiSourceFetcher. The model,
 * wrapped in an ObjectKey, is the cache key, so equal strings share cached results.
 */
package unnamed;

import com.bumptech.glide.signature.ObjectKey;

/**
 * Mode 1 loads "data:image/...;base64," URLs; the source decodes them.
 */
public final class SourceModelLoader implements ModelLoader {
    public final int mode;
    public final ByteSource source;

    public SourceModelLoader(int mode, ByteSource source) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final boolean handles(Object model) {
        return model.toString().startsWith("data:image");
    }

    @Override
    public final LoadResult buildLoadData(Object model, int width, int height, Options options) {
        // Width, height and options are not used.
        return new LoadResult(new ObjectKey(model), new MultiSourceFetcher(model.toString(), source));
    }
}
