/*
 * Weak reference to a CachedResource, registered with a ReferenceQueue. It copies the key and
 * cacheable flag so they stay readable after the referent is collected.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ResourceWeakReference extends WeakReference {

    public final boolean isCacheable;
    public final ResourceKey key;

    public Resource resource;

    public ResourceWeakReference(
            ResourceKey key,
            CachedResource referent,
            ReferenceQueue queue) {
        // The queue receives this reference once the referent is cleared.
        super(referent, queue);
        SideSheetCalculator.requireNonNullMessage(key, "Argument must not be null");
        this.key = key;
        this.isCacheable = referent.isCacheable;
        this.resource = null;
    }
}
