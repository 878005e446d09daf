/*
 * Model loader factory that ignores the registry and returns a new MediaStoreModelLoader for its
 * context, passing 0 when kind is 0 and 2 for any other kind.
 */
package unnamed;

import android.content.Context;

public final class ProcessorFactory implements ModelLoaderFactory
{
    public final int kind;
    public final Context context;

    public ProcessorFactory(final Context context, final int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final ModelLoader create(final ModelLoaderRegistry modelLoaderRegistry) {
        switch (this.kind) {
            case 0: {
                return new MediaStoreModelLoader(this.context, 0);
            }
            default: {
                return new MediaStoreModelLoader(this.context, 2);
            }
        }
    }
}
