package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache {
    public final LinkedHashMap map = new LinkedHashMap(100, 0.75f, true);
    public final long maxSize;
    public long size;

    public LruCache(long maxSize) {
        this.maxSize = maxSize;
    }

    public int sizeOf(Object value) {
        return 1;
    }

    public void onItemEvicted(Object key, Object value) {
    }

    public final synchronized Object get(Object key) {
        IndexedValue iv = (IndexedValue) map.get(key);
        return iv != null ? iv.value : null;
    }

    public final synchronized Object put(Object key, Object value) {
        int sizeOf = sizeOf(value);
        if (sizeOf >= maxSize) {
            onItemEvicted(key, value);
            return null;
        }
        if (value != null) {
            size += sizeOf;
        }
        IndexedValue iv = (IndexedValue) this.map.put(key, value == null ? null : new IndexedValue(sizeOf, value));
        if (iv != null) {
            size -= iv.index;
            if (!iv.value.equals(value)) {
                onItemEvicted(key, iv.value);
            }
        }
        trimToSize(maxSize);
        return iv != null ? iv.value : null;
    }

    public final synchronized void trimToSize(long maxSize) {
        while (size > maxSize) {
            Iterator iterator = map.entrySet().iterator();
            Map.Entry next = (Map.Entry) iterator.next();
            IndexedValue indexedValue = (IndexedValue) next.getValue();
            size -= indexedValue.index;
            Object key = next.getKey();
            iterator.remove();
            onItemEvicted(key, indexedValue.value);
        }
    }
}
