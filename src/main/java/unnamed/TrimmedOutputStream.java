/*
 * Byte buffer whose toString decodes the collected bytes with the owning reader's charset,
 * dropping one trailing carriage return so a CRLF-terminated line comes out without it.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class TrimmedOutputStream extends ByteArrayOutputStream {
    public final LineReader owner;

    public TrimmedOutputStream(LineReader owner, int capacity) {
        super(capacity);
        this.owner = owner;
    }

    @Override
    public String toString() {
        int end = count;
        int last = end - 1;
        // Only a single final '\r' is removed, and a count of 0 gives an empty string.
        if (end > 0 && buf[last] == '\r') {
            end = last;
        }
        try {
            return new String(buf, 0, end, owner.charset.name());
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name is a failure the reader can't go on from.
            Fallback.handleException(e);
            return null;
        }
    }
}
