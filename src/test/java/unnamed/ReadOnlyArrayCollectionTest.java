/*
 * Checks that ReadOnlyArrayCollection is a live, read-only view of an array. Lookups, null
 * included, see later writes to the array, mutators throw UnsupportedOperationException, and both
 * forms of toArray follow the Collection contract.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ReadOnlyArrayCollectionTest {

    @Test
    public void viewsTheArrayWithoutChangingIt() {
        String[] array = {"a", null, "c"};
        ReadOnlyArrayCollection collection = new ReadOnlyArrayCollection(array);

        assertTrue(collection.contains(null));
        assertTrue(collection.containsAll(Arrays.asList("c", "a")));
        assertFalse(collection.contains("b"));
        // The view reads the array as it is at each call, so writing b into the array makes it
        // visible without any call on the collection.
        array[1] = "b";
        assertTrue(collection.contains("b"));
        List copy = new ArrayList();
        collection.iterator().forEachRemaining(copy::add);
        assertEquals(Arrays.asList("a", "b", "c"), copy);
        assertThrows(UnsupportedOperationException.class, () -> collection.add("d"));
        assertThrows(UnsupportedOperationException.class, collection::clear);

        // The no-argument form returns a plain Object[] even though the backing array is a
        // String[].
        Object[] plain = collection.toArray();
        assertEquals(Object[].class, plain.getClass());
        String[] big = {"1", "2", "3", "4", "5"};
        // A target that is large enough is filled in place and returned itself; the slot just
        // after the last element becomes null, and "5" beyond it is left alone.
        assertSame(big, collection.toArray(big));
        assertArrayEquals(new String[] {"a", "b", "c", null, "5"}, big);
        // A target that is too small leads to a new array of the target's runtime type, sized
        // exactly to the collection's 3 elements.
        Object[] grown = collection.toArray(new String[1]);
        assertEquals(String[].class, grown.getClass());
        assertEquals(3, grown.length);
        assertNull(big[3]);
    }
}
