package unnamed;

public final class SizedCacheAdapter extends LruCache {
	public ResourceEngine cache;

	public SizedCacheAdapter(final long maxSize) {
		super(maxSize);
	}

	@Override
	public final int sizeOf(final Object o) {
		final CachedResource resource = (CachedResource)o;
		if (resource == null) {
			return 1;
		}
		return resource.getSize();
	}

	@Override
	public final void onItemEvicted(final Object o, final Object o2) {
		final CacheKey key = (CacheKey)o;
		final CachedResource resource = (CachedResource)o2;
		final ResourceEngine cache = this.cache;
		if (cache != null && resource != null) {
			cache.recycler.recycle(resource, true);
		}
	}
}
