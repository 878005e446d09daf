/*
 * Checks LineReader over an ASCII file. It strips both CRLF and LF endings, returns a line longer
 * than its buffer in one piece, throws EOFException for a final line with no terminator, throws
 * IOException once closed, and refuses any charset other than ASCII.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class LineReaderTest {

    @Test
    public void readsLinesAcrossTheBufferAndFailsOnAnUnterminatedTail() throws IOException {
        // A 9000-character line checks that one line can be put together across several refills of
        // the reader's buffer.
        String longLine = "x".repeat(9000);
        File file = File.createTempFile("lines", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), ("one\r\ntwo\n" + longLine + "\r\ntail").getBytes(StandardCharsets.US_ASCII));

        LineReader reader = new LineReader(new FileInputStream(file), StandardCharsets.US_ASCII);
        assertEquals("one", reader.readLine());
        assertEquals("two", reader.readLine());
        assertEquals(longLine, reader.readLine());
        // The bytes of "tail" have no line end, so they produce EOFException instead of a line.
        assertThrows(EOFException.class, reader::readLine);
        reader.close();
        assertThrows(IOException.class, reader::readLine);
    }

    @Test
    public void acceptsOnlyAscii() {
        // UTF-8 is refused even though the file is empty, so the check depends on the charset
        // alone.
        assertThrows(IllegalArgumentException.class,
                () -> new LineReader(new FileInputStream(File.createTempFile("lines", ".txt")), StandardCharsets.UTF_8));
    }
}
