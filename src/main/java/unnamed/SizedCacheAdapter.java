/*
 * LRU cache that weighs each resource by its own size and passes evicted resources to the
 * listener's recycler.
 */
package unnamed;

public final class SizedCacheAdapter extends LruCache {
	public ResourceEngine listener;

	public SizedCacheAdapter(final long maxSize) {
		super(maxSize);
	}

	@Override
	public final int sizeOf(final Object item) {
		final CachedResource resource = (CachedResource)item;
		// A null entry counts as size 1.
		if (resource == null) {
			return 1;
		}
		return resource.getSize();
	}

	@Override
	public final void onItemEvicted(final Object evictedKey, final Object item) {
		final CacheKey key = (CacheKey)evictedKey;
		final CachedResource resource = (CachedResource)item;
		final ResourceEngine listener = this.listener;
		// Without a listener, or for a null entry, the evicted resource is dropped without
		// recycling.
		if (listener != null && resource != null) {
			listener.recycler.recycle(resource, true);
		}
	}
}
