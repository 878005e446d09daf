/*
 * Read-only iterator that walks an Object array from index 0, with cursor holding the index of the
 * next element to return.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator implements Iterator {
    public int cursor = 0;
    public final Object[] array;

    public ArrayIterator(Object[] array) {
        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        return cursor < array.length;
    }

    @Override
    public final Object next() {
        try {
            return array[cursor++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // cursor++ has already run when the index fails, so this undoes it and cursor stays at
            // array.length however often next is called past the end.
            cursor--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

}
