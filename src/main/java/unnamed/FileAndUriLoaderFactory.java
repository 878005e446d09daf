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
    public final ModelLoader build(ModelLoaderRegistry multiModelLoaderFactory) {
        Class cls = File.class;
        Class cls2 = this.dataClass;
        return new MediaStoreUriLoader(this.context, multiModelLoaderFactory.buildLoader(cls, cls2), multiModelLoaderFactory.buildLoader(Uri.class, cls2), cls2);
    }
}
