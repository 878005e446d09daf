/*
 * Loader that always declines: handles is always false and buildLoadData always null, so a
 * MultiModelLoader holding it simply moves past it.
 */
package unnamed;

/**
 * Handles no model and builds nothing.
 */
public final class NoOpModelLoader implements ModelLoader {
    public final int kind;

    public NoOpModelLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean handles(Object model) {
        return false;
    }

    @Override
    public final LoadResult buildLoadData(Object model, int width, int height, Options options) {
        return null;
    }
}
