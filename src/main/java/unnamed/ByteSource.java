package unnamed;

/**
 * Merged helper; the int given at construction picks its role.
 */
public final class ByteSource {
    public static final ByteSource INSTANCE = new ByteSource(0);
    public final int kind;

    public ByteSource(int kind) {
        this.kind = kind;
    }

    public static ByteSource getInstance() {
        return INSTANCE;
    }
}
