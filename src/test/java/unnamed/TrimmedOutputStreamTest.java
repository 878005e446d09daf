/*
 * Checks that TrimmedOutputStream.toString leaves out one trailing carriage return and no more: it
 * reads empty after a lone '\r', and once 'a', '\r', '\r' follow it gives "\ra\r", so only the
 * last '\r' is dropped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.FileInputStream;
import java.io.FileDescriptor;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class TrimmedOutputStreamTest {

    @Test
    public void dropsOnlyOneTrailingCarriageReturn() {
        LineReader owner = new LineReader(new FileInputStream(FileDescriptor.in), StandardCharsets.US_ASCII);
        TrimmedOutputStream out = new TrimmedOutputStream(owner, 8);
        assertEquals("", out.toString());
        out.write('\r');
        assertEquals("", out.toString());
        out.write('a');
        out.write('\r');
        out.write('\r');
        assertEquals("\ra\r", out.toString());
    }
}
