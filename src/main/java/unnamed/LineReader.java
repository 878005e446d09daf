/*
 * Reads lines from a file stream through an 8192-byte buffer. LF ends a line, and a CR just before
 * it is dropped. Only a charset equal to TextCharsets.DEFAULT is accepted. readLine and close both
 * lock on the stream, so calls from several threads run one at a time. close drops the buffer, so
 * any later read fails with an IOException.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    public final FileInputStream stream;
    public final Charset charset;
    public byte[] buffer;
    public int position;
    public int limit;

    public LineReader(FileInputStream stream, Charset charset) {
        if (charset == null) {
            throw null;
        }
        if (!charset.equals(TextCharsets.DEFAULT)) {
            Errors.fail("Unsupported encoding");
            throw null;
        }
        this.stream = stream;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    public final String readLine() throws IOException {
        synchronized (this.stream) {
            byte[] buf = this.buffer;
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }
            // The buffer is refilled only when it is used up. End of input before any byte of the
            // next line throws EOFException instead of returning null.
            if (this.position >= this.limit) {
                int read = this.stream.read(buf, 0, buf.length);
                if (read == -1) {
                    throw new EOFException();
                }
                this.position = 0;
                this.limit = read;
            }
            for (int i = this.position; i != this.limit; i++) {
                byte[] current = this.buffer;
                if (current[i] == 10) {
                    int start = this.position;
                    // For the bytes 'a', 'b', CR, LF at 0..3, i is 3 and end is 2, which gives
                    // "ab". An LF at the current position gives an empty line.
                    int end = (i == start || current[i - 1] != 13) ? i : i - 1;
                    String line = new String(current, start, end - start, this.charset.name());
                    this.position = i + 1;
                    return line;
                }
            }
            // Line continues past the buffer: collect chunks until a newline shows up
            TrimmedOutputStream out = new TrimmedOutputStream(this, (this.limit - this.position) + 80);
            while (true) {
                out.write(this.buffer, this.position, this.limit - this.position);
                // limit is set to -1 before the read, so if the read throws, position is at or
                // past limit and a later readLine refills the buffer instead of re-reading bytes
                // already copied.
                this.limit = -1;
                InputStream input = this.stream;
                int read = input.read(this.buffer, 0, this.buffer.length);
                // End of input partway through a line throws EOFException, and the partial line
                // collected so far is discarded.
                if (read == -1) {
                    throw new EOFException();
                }
                this.position = 0;
                this.limit = read;
                for (int i = this.position; i != this.limit; i++) {
                    if (this.buffer[i] == 10) {
                        int start = this.position;
                        if (i != start) {
                            out.write(this.buffer, start, i - start);
                        }
                        this.position = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public final void close() throws IOException {
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

}
