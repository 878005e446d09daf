/*
 * Wraps a byte array as a resource. Its size is the array length, and recycling frees nothing.
 */
package unnamed;

/**
 * A resource over a byte array; its size is the array length and recycling frees nothing.
 */
public final class BytesResource implements Resource {
    public final byte[] bytes;

    public BytesResource(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final Class getResourceClass() {
        return byte[].class;
    }

    @Override
    public final Object get() {
        return this.bytes;
    }

    @Override
    public final int getSize() {
        // The size is the array length in bytes, so an empty array counts as 0.
        return this.bytes.length;
    }

    @Override
    public final void recycle() {
    }
}
