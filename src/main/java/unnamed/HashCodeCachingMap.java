package unnamed;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

/**
 * Caches hashCode and resets it on every mutator shown here. Because 0 also means not cached, a
 * map whose real hash is 0 recomputes it on each call.
 */
public final class HashCodeCachingMap extends ArrayMap {
    public int cachedHashCode;

    @Override
    public final void clear() {
        this.cachedHashCode = 0;
        super.clear();
    }

    @Override
    public final int hashCode() {
        if (this.cachedHashCode == 0) {
            this.cachedHashCode = super.hashCode();
        }
        return this.cachedHashCode;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        this.cachedHashCode = 0;
        return super.put(obj, obj2);
    }

    @Override
    public final void putAll(SimpleArrayMap simpleArrayMap) {
        this.cachedHashCode = 0;
        super.putAll(simpleArrayMap);
    }

    @Override
    public final Object removeAt(int i) {
        this.cachedHashCode = 0;
        return super.removeAt(i);
    }

    @Override
    public final Object setValueAt(int i, Object obj) {
        this.cachedHashCode = 0;
        return super.setValueAt(i, obj);
    }
}
