/*
 * Holds one shared ByteSource, built with the argument 19.
 */
package unnamed;

public final class DefaultConfig {
    public static final ByteSource DEFAULT_POOL = new ByteSource(19);
}
