/*
 * Identifies an option by its string key alone: equals and hashCode ignore the default and the
 * updater, so two keys with the same string match in maps.
 */
package unnamed;

/**
 * A named option with a default value. Equal when the names are equal.
 */
public final class OptionKey {
    /**
     * For options that only matter in memory: adds nothing to the digest.
     */
    public static final DigestUpdater EMPTY_UPDATER = (keyBytes, value, digest) -> {
    };
    public final Object defaultValue;
    public final DigestUpdater updater;
    public final String key;
    public volatile byte[] keyBytes;

    public OptionKey(String key, Object defaultValue, DigestUpdater updater) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.updater = updater;
    }

    /**
     * Builds a key whose option never reaches the digest, since it uses EMPTY_UPDATER.
     */
    public static OptionKey of(Object defaultValue, String key) {
        return new OptionKey(key, defaultValue, EMPTY_UPDATER);
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof OptionKey && key.equals(((OptionKey) o).key);
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }
}
