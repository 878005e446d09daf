/*
 * Thin bridge to the Kotlin runtime's collection-to-array helper, for callers that need a
 * typed-array result from any Collection.
 */
package unnamed;

import java.util.Collection;

import kotlin.jvm.internal.CollectionToArray;

public final class CollectionArrays {
    /**
     * Collection.toArray(array) semantics: fills the given array when it is large enough (a
     * following slot set to null), else returns a new one of its component type.
     */
    public static Object[] copyToArray(Collection collection, Object[] array) {
        return CollectionToArray.toArray(collection, array);
    }
}
