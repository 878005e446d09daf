/*
 * Holds load paths keyed by class in classCache, a string-keyed map behind lazyValue, and
 * DEFAULT_INFO as one fixed route. ArrayMap is not synchronized, so concurrent users of classCache
 * must lock around it.
 */
package unnamed;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class LoadPathCache {

    /**
     * A shared fallback built once and used for every lookup that finds nothing.
     */
    public static final LoadPath DEFAULT_INFO = new LoadPath(Object.class, Object.class, Object.class,
        Collections.singletonList(new MethodInfo(Object.class, Object.class, Object.class,
          Collections.EMPTY_LIST,
          new ConstructorSpec(0x4), null)), null);
    public final ArrayMap<Class<?>, LoadPath> classCache = new ArrayMap<>();
    /**
     * Starts out null and is only replaced through the atomic reference.
     */
    public final AtomicReference<ArrayMap<String, LoadPath>> lazyValue = new AtomicReference<>();
}
