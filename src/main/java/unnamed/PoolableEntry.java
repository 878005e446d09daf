/*
 * Reusable key wrapper. obtain takes a free entry from POOL under its lock, or builds a new one,
 * and points it at the model. equals and hashCode use the model alone, so an entry matches any
 * entry for an equal model. model must be non-null before either is called.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * A pooled cache key for a model. Equal when the models are equal.
 */
public final class PoolableEntry {
    /**
     * Free entries; lock on it to poll or offer.
     */
    public static final ArrayDeque POOL = new ArrayDeque(0);
    public Object model;

    public static PoolableEntry obtain(Object model) {
        PoolableEntry entry;
        synchronized (POOL) {
            entry = (PoolableEntry) POOL.poll();
        }
        // The lock covers only the poll; building a new entry happens outside it.
        if (entry == null) {
            entry = new PoolableEntry();
        }
        entry.model = model;
        return entry;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof PoolableEntry && model.equals(((PoolableEntry) o).model);
    }

    @Override
    public final int hashCode() {
        return model.hashCode();
    }
}
