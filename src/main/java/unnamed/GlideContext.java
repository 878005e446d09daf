/*
 * Context wrapper that holds the pieces of an image-loading setup passed in by its creator: array
 * pool, registry, primary and disk fields, transcoder map, component list, engine and retriever.
 * The constructor keeps only the application context, so this object never holds the caller's own
 * context.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public final class GlideContext extends ContextWrapper {
    public static final OptionsBuilder DEFAULT_OPTIONS;
    public final List components;
    public final MemoryRegistry registry;
    public final SplashAdHandler requestManagerRetriever;
    public final int logLevel;
    public final EdgeTreatment diskExecutor;

    public final EdgeTreatment primaryExecutor;
    public final ArrayPool arrayPool;
    public final ArrayMap transcoderRegistry;
    public final ResourceEngine resourceEngine;
    /**
     * The constructor does not set this, so it is null until assigned.
     */
    public RequestOptions options;

    static {
        OptionsBuilder builder = new OptionsBuilder();
        // Default options carry only DefaultConfig's pool.
        builder.pool = DefaultConfig.DEFAULT_POOL;
        DEFAULT_OPTIONS = builder;
    }
    public GlideContext(Context context, ArrayPool arrayPool, MemoryRegistry registry, EdgeTreatment primaryExecutor, EdgeTreatment diskExecutor, ArrayMap transcoderRegistry, List components, ResourceEngine resourceEngine, SplashAdHandler requestManagerRetriever) {
        super(context.getApplicationContext());
        this.arrayPool = arrayPool;
        this.registry = registry;
        this.primaryExecutor = primaryExecutor;
        this.diskExecutor = diskExecutor;
        this.components = components;
        this.transcoderRegistry = transcoderRegistry;
        this.resourceEngine = resourceEngine;
        this.requestManagerRetriever = requestManagerRetriever;
        // Log level is fixed at 4 for every instance.
        this.logLevel = 4;
    }
}
