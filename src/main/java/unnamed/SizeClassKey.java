/*
 * Pool key that matches by array class and size. offer hands the key back to its pool, and the
 * mutable arrayClass and size let a pooled key be reused for another lookup.
 */
package unnamed;

public final class SizeClassKey implements KeyLike {
    public Class arrayClass;
    public final SizeClassPool pool;
    public int size;

    public SizeClassKey(SizeClassPool pool) {

        this.pool = pool;
    }

    @Override // unnamed.KeyLike
    public final void offer() {

        this.pool.offer(this);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof SizeClassKey) {
            SizeClassKey otherKey = (SizeClassKey) other;
             // Class objects are compared by identity, which for Class is the same as equality.
             if (this.size == otherKey.size && this.arrayClass == otherKey.arrayClass) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {

        // Example: size 4 with a null class hashes to 124.
        return (this.size * 31) + (this.arrayClass == null ? 0 : this.arrayClass.hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {

        return "Key{size=" + this.size + "array=" + this.arrayClass + "}";
    }
}
