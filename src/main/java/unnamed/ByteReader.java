/*
 * Reads an image header as big-endian unsigned 16-bit and 8-bit values, and skips bytes, returning
 * the count skipped.
 */
package unnamed;

import java.io.IOException;

/**
 * Reads an image header: big-endian unsigned values, and skips.
 */
public interface ByteReader {
    int readUInt16() throws IOException;

    short readUInt8() throws IOException;

    long skip(long count) throws IOException;
}
