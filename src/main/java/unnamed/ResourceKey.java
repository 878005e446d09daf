package unnamed;

/**
 * Key of a loaded resource in the memory caches.
 */
public interface ResourceKey extends CacheKey {
}
