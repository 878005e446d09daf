/*
 * Gives each thread its own cache from Utf8CacheHolder.newCache, created lazily on that thread's
 * first get.
 */
package unnamed;

public final class Utf8ThreadLocal extends ThreadLocal
{
    public final Utf8CacheHolder parent;
    
    public Utf8ThreadLocal(final Utf8CacheHolder parent) {
        this.parent = parent;
    }
    
    @Override
    public final Object initialValue() {
        // null check on the owner
        this.parent.getClass();
        return Utf8CacheHolder.newCache();
    }
}
