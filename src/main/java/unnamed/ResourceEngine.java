/*
 * onResourceReleased puts a cacheable resource into memoryCache when a cache is set. Otherwise,
 * including when no cache is set yet, the recycler takes the resource.
 */
package unnamed;

/**
 * The engine's side of the memory caches: released resources go back to memoryCache when
 * cacheable, else to the recycler.
 */
public class ResourceEngine {
    public final ResourceRecycler recycler = new ResourceRecycler();
    public SizedCacheAdapter memoryCache;

    public void onResourceReleased(ResourceKey key, CachedResource resource) {
        if (resource.isCacheable && this.memoryCache != null) {
            this.memoryCache.put(key, resource);
        } else {
            this.recycler.recycle(resource, false);
        }
    }
}
