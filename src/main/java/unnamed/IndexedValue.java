/*
 * Immutable pairing of an int index with any object value.
 */
package unnamed;

public final class IndexedValue
{
    public final Object value;
    public final int index;

    public IndexedValue(final int index, final Object value) {
        this.value = value;
        this.index = index;
    }
}
