/*
 * Map key built from two or three classes and compared by value. first and second must be non-null
 * whenever equals or hashCode runs. third may be null, and a null third adds 0 to the hash.
 */
package unnamed;

public final class MultiClassKey {
    public Class second;
    public Class first;
    public Class third;

    public MultiClassKey(Class first, Class second, Class third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * This form leaves every field null, so they must be set before the key is compared or hashed.
     */
    public MultiClassKey() {
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (MultiClassKey.class != obj.getClass()) {
            return false;
        }
        MultiClassKey that = (MultiClassKey) obj;
        if (!this.first.equals(that.first)) {
            return false;
        }
        if (!this.second.equals(that.second)) {
            return false;
        }
        if (!CollectionUtils.bothNullOrEqual(this.third, that.third)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: hashes 7 and 11 with a null third give (7*31+11)*31 = 7068.
        int hashCode = (this.first.hashCode() * 31) + this.second.hashCode();
        Class third = this.third;
        return (hashCode * 31) + (third != null ? third.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "MultiClassKey{first=" + this.first + ", second=" + this.second + "}";
    }
}
