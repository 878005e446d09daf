package unnamed;

import android.content.Context;

public final class ContextModelFactory implements LoaderFactory {
    public final Context context;

    public ContextModelFactory(Context context) {
        this.context = context;
    }

    /**
     * Every build returns a new MediaStoreModelLoader in mode 1 over the held context.
     */
    @Override
    public ModelLoader build(ModelLoaderRegistry registry) {
        return new MediaStoreModelLoader(context, 1);
    }
}
