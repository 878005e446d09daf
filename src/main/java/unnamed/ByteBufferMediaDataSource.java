/*
 * Serves a ByteBuffer's contents to Android media APIs as a random-access source, taking the
 * buffer's limit as the total size and copying ranges out of the buffer on each read.
 */
package unnamed;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferMediaDataSource extends MediaDataSource {

    public final ByteBuffer buffer;

    public ByteBufferMediaDataSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public long getSize() {
        return buffer.limit();
    }

    @Override
    public int readAt(long position, byte[] dest, int offset, int size) {
        if (position >= buffer.limit()) {
            return -1;
        }

        ((Buffer) buffer).position((int) position);
        // Reads near the end are short: with limit 100, position 90 and size 32, ten bytes are
        // copied.
        int length = Math.min(size, buffer.remaining());

        buffer.get(dest, offset, length);

        return length;
    }

    @Override
    public void close() {

    }

}
