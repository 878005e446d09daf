/*
 * Mutable holder with a single public field that callers set and read directly.
 */
package unnamed;

/**
 * Says how a loaded resource appears; pool makes its transition.
 */
public final class OptionsBuilder {
    public ByteSource pool;
}
