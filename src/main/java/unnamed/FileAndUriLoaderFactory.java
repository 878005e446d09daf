/*
 * Builds a MediaStoreUriLoader for one data class. It asks the registry for a File loader and a
 * Uri loader that both produce that class, then passes both with the context. Each call to build
 * asks the registry again.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class FileAndUriLoaderFactory implements ModelLoaderFactory {
    public final Context context;
    public final Class dataClass;

    public FileAndUriLoaderFactory(Context context, Class dataClass) {
        this.context = context;
        this.dataClass = dataClass;
    }

    @Override
    public final ModelLoader build(ModelLoaderRegistry registry) {
        Class dataClass = this.dataClass;
        return new MediaStoreUriLoader(this.context, registry.buildLoader(File.class, dataClass), registry.buildLoader(Uri.class, dataClass), dataClass);
    }
}
