/*
 * Immutable pair that links an entry to its RequestSource and Pool, both fixed at construction.
 */
package unnamed;

/**
 * One pooled entry of a RequestSlot, bound to the slot's source and pool.
 */
public final class SlotEntry {
    public final RequestSource source;
    public final Pool pool;

    public SlotEntry(RequestSource source, Pool pool) {
        this.source = source;
        this.pool = pool;
    }
}
