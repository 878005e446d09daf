/*
 * Builds model loaders from a list of registered entries, each pairing a model class and a data
 * class with a factory. A request walks the entries in order, asks each matching factory to build
 * a loader, and returns either the single match or a combined multi-loader. Factories receive this
 * registry and may call back into it, so activeEntries marks the entries currently being built,
 * and a nested request skips them instead of building them again.
 */
package unnamed;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ModelLoaderRegistry {
    public static final NoOpModelLoader EMPTY_LOADER;
    public static final LoaderFactory EMPTY_FACTORY;

    /**
     * Handed to each MultiModelLoader that this registry creates.
     */
    public final Pools.Pool loaderPool;
    public final ArrayList entries = new ArrayList();
    /**
     * Entries whose factory is running right now; an entry is added just before its build and
     * removed just after it.
     */
    public final HashSet activeEntries = new HashSet();
    public final LoaderFactory factory;

    static {
        EMPTY_FACTORY = new LoaderFactory() {};
        EMPTY_LOADER = new NoOpModelLoader(2);
    }

    public ModelLoaderRegistry(Pools.Pool loaderPool) {
        this.loaderPool = loaderPool;
        this.factory = EMPTY_FACTORY;
    }

    /**
     * Matching uses isAssignableFrom, so an entry registered for Object models and InputStream
     * data also matches a request for a Uri model with FileInputStream data.
     */
    public final synchronized ModelLoader buildLoader(Class modelClass, Class dataClass) {
        ArrayList loaders;
        try {
            loaders = new ArrayList();
            Iterator it = this.entries.iterator();
            boolean skippedActive = false;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                LoaderEntry loaderEntry = (LoaderEntry) it.next();
                if (this.activeEntries.contains(loaderEntry)) {
                    // Marks the skip, so an empty loaders during recursion gives the no-op loader
                    // instead of an exception.
                    skippedActive = true;
                } else if (loaderEntry.modelClass.isAssignableFrom(modelClass) && loaderEntry.dataClass.isAssignableFrom(dataClass)) {
                    this.activeEntries.add(loaderEntry);
                    loaders.add(loaderEntry.factory.build(this));
                    this.activeEntries.remove(loaderEntry);
                }
            }
            // With no result, returns the no-op loader when an active entry was skipped and throws
            // otherwise; one result is returned as is, and two or more are wrapped together.
            if (loaders.size() <= 1) {
                if (loaders.size() != 1) {
                    if (!skippedActive) {
                        throw new NoModelLoaderException("Failed to find any ModelLoaders for model: " + modelClass + " and data: " + dataClass);
                    }
                    return EMPTY_LOADER;
                }
                return (ModelLoader) loaders.get(0);
            }
            this.factory.getClass();
            return new MultiModelLoader(loaders, this.loaderPool);
        } catch (Throwable th) {
            // Clears every marker, including those of outer calls, so an exception from a nested
            // build leaves no entry stuck as active; the exception is then rethrown.
            this.activeEntries.clear();
            throw th;
        }
    }

    /**
     * Matches on the model class only and returns every loader it builds, so no match gives an
     * empty list rather than an exception.
     */
    public final synchronized ArrayList buildLoaders(Class modelClass) {
        ArrayList loaders;
        try {
            loaders = new ArrayList();
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                LoaderEntry loaderEntry = (LoaderEntry) it.next();
                if (!this.activeEntries.contains(loaderEntry) && loaderEntry.modelClass.isAssignableFrom(modelClass)) {
                    this.activeEntries.add(loaderEntry);
                    loaders.add(loaderEntry.factory.build(this));
                    this.activeEntries.remove(loaderEntry);
                }
            }
        } catch (Throwable th) {
            this.activeEntries.clear();
            throw th;
        }
        return loaders;
    }

    /**
     * Collects each distinct data class among the entries whose model class accepts modelClass, in
     * entry order; no factory runs here, so activeEntries is not consulted.
     */
    public final synchronized ArrayList getDataClasses(Class modelClass) {
        ArrayList dataClasses;
        dataClasses = new ArrayList();
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            LoaderEntry loaderEntry = (LoaderEntry) it.next();
            if (!dataClasses.contains(loaderEntry.dataClass) && loaderEntry.modelClass.isAssignableFrom(modelClass)) {
                dataClasses.add(loaderEntry.dataClass);
            }
        }
        return dataClasses;
    }
}
