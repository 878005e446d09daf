/*
 * Holds data, its encoder and options until a disk-cache file is ready, then encodes the data into
 * that file. kind is stored, but write ignores it.
 */
package unnamed;

import java.io.File;

/**
 * Writes its data to a disk-cache file through its encoder.
 */
public final class DataCacheWriter {
    public final int kind;
    public final DataEncoder encoder;
    public final Object data;
    public final Options options;

    public DataCacheWriter(int kind, DataEncoder encoder, Object data, Options options) {
        this.kind = kind;
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    public final boolean write(File file) {
        // Returns the encoder's own success flag unchanged.
        return this.encoder.encode(this.data, file, this.options);
    }
}
