/*
 * Presents an array as a fixed collection: queries read the array directly, and every mutating
 * method throws UnsupportedOperationException. The array is held by reference, so writes to it
 * show through size, contains and iteration.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class ReadOnlyArrayCollection implements Collection {
    /**
     * Stored as given by the constructor, without a copy.
     */
    public final Object[] elements;

    public ReadOnlyArrayCollection(Object[] elements) {
        this.elements = elements;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean contains(Object obj) {
        Object[] elements = this.elements;
        // null is matched by identity, other values by obj.equals, so the searched object's equals
        // decides what matches.
        if (obj == null) {
            for (Object element : elements) {
                if (element == null) {
                    return true;
                }
            }
        } else {
            for (Object element : elements) {
                if (obj.equals(element)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        // An empty argument is contained trivially; otherwise each element is found by a linear
        // scan, so the cost grows with the product of both sizes.
        if (collection.isEmpty()) {
            return true;
        }
        for (Object element : collection) {
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return this.elements.length == 0;
    }

    @Override
    public final Iterator iterator() {
        return new ArrayIterator(this.elements);
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        return this.elements.length;
    }

    @Override
    public final Object[] toArray() {
        Object[] elements = this.elements;
        // Copies into a new array whose runtime type is Object[], so writes to the result don't
        // reach elements.
        return Arrays.copyOf(elements, elements.length, Object[].class);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        return CollectionArrays.copyToArray(this, array);
    }
}
