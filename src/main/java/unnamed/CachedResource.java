/*
 * Wraps a loaded resource for the memory caches. Its class, value and size all come from the
 * wrapped resource. The wrapper adds the cache key, the engine it belongs to, and a guard that
 * lets it be recycled only once.
 */
package unnamed;

/**
 * A loaded resource as the memory caches hold it, with its key and the engine it returns to.
 */
public final class CachedResource implements Resource {
    public final Resource resource;
    public final boolean isCacheable;
    public final boolean isRecyclable;
    public final ResourceKey key;
    public final ResourceEngine listener;
    /**
     * Set by the first recycle call; any later call throws, so each wrapper is recycled at most
     * once.
     */
    public boolean isRecycled;

    public CachedResource(Resource resource, boolean isCacheable, boolean isRecyclable, ResourceKey key, ResourceEngine listener) {
        this.resource = resource;
        this.isCacheable = isCacheable;
        this.isRecyclable = isRecyclable;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public Class getResourceClass() {
        return this.resource.getResourceClass();
    }

    @Override
    public Object get() {
        return this.resource.get();
    }

    @Override
    public int getSize() {
        return this.resource.getSize();
    }

    // Recycles the wrapped resource only when it may be.
    @Override
    public synchronized void recycle() {
        if (this.isRecycled) {
            throw new IllegalStateException("Cannot recycle a resource that has already been recycled");
        }
        this.isRecycled = true;
        // A resource that is not recyclable is still marked as recycled, but the wrapped resource
        // itself is left untouched.
        if (this.isRecyclable) {
            this.resource.recycle();
        }
    }
}
