/*
 * Feeds hand-built GIF byte streams to GifHeaderParser and checks the GifHeader it fills in:
 * screen size, global colour table, background colour, and one GifFrame per image with its
 * placement, disposal, transparency, delay and data offset. A second test checks that a wrong
 * signature or data that ends early sets status to 1.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GifHeaderParserTest {

    /**
     * The buffer is little-endian to match the GIF byte order for 16-bit fields such as width and
     * height.
     */
    private static GifHeader parse(byte[] gif) {
        GifHeaderParser parser = new GifHeaderParser();
        parser.header = new GifHeader();
        parser.buffer = ByteBuffer.wrap(gif).order(ByteOrder.LITTLE_ENDIAN);
        return parser.parseHeader();
    }

    /**
     * Writes each int as a single byte; only its low eight bits are kept.
     */
    private static void bytes(ByteArrayOutputStream out, int... values) {
        for (int v : values) {
            out.write(v);
        }
    }

    @Test
    public void readsScreenColorTableAndFrames() {
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        gif.writeBytes("GIF89a".getBytes());
        // 3x2 screen, global table of 2 colours (red, blue), background index 1
        bytes(gif, 3, 0, 2, 0, 0x80, 1, 0, 0xFF, 0, 0, 0, 0, 0xFF);
        // NETSCAPE2.0 loop block
        bytes(gif, 0x21, 0xFF, 11);
        gif.writeBytes("NETSCAPE2.0".getBytes());
        bytes(gif, 3, 1, 0, 0, 0);
        // frame 1: disposal 2, transparent index 1, delay 5; 2x2 at (1,0), interlaced
        bytes(gif, 0x21, 0xF9, 4, 0x09, 5, 0, 1, 0);
        // Image descriptor: left 1, top 0, width 2, height 2; flag 0x40 marks interlacing, with no
        // local table.
        bytes(gif, 0x2C, 1, 0, 0, 0, 2, 0, 2, 0, 0x40);
        // The frame's dataPosition is expected to be this offset, the LZW code-size byte right
        // after the descriptor.
        int dataPosition = gif.size();
        // Code size 2, one sub-block of two bytes, then the 0 terminator.
        bytes(gif, 2, 2, 0x4C, 0x01, 0);
        // frame 2: no disposal, delay 0; 3x2 with a local table (green, white)
        bytes(gif, 0x21, 0xF9, 4, 0, 0, 0, 0, 0);
        // Flag 0x80 marks a local table of two entries, followed by their six RGB bytes.
        bytes(gif, 0x2C, 0, 0, 0, 0, 3, 0, 2, 0, 0x80, 0, 0xFF, 0, 0xFF, 0xFF, 0xFF);
        // The final 0x3B ends the stream.
        bytes(gif, 2, 1, 0x44, 0, 0x3B);

        GifHeader header = parse(gif.toByteArray());

        assertEquals(0, header.status);
        assertEquals(3, header.width);
        assertEquals(2, header.height);
        assertTrue(header.hasGlobalColorTable);
        assertEquals(2, header.globalColorTableSize);
        // Background index 1 selects blue from the global table, returned as opaque ARGB
        // 0xFF0000FF.
        assertEquals(0xFF0000FF, header.backgroundColor);
        assertEquals(2, header.frameCount);
        GifFrame first = (GifFrame) header.frames.get(0);
        // Packed flags 0x09 give disposal 2 (bits 2 to 4) and enable the transparent index (bit
        // 0); the delay of 5 hundredths is stored as 50 ms.
        assertArrayEquals(new int[] {1, 0, 2, 2, 2, 1, 50, dataPosition},
                new int[] {first.x, first.y, first.width, first.height, first.disposal,
                        first.transparentIndex, first.delay, first.dataPosition});
        assertTrue(first.interlaced && first.hasTransparency);
        assertNull(first.localColorTable);
        GifFrame second = (GifFrame) header.frames.get(1);
        // A disposal of 0 in the stream is stored as 1.
        assertEquals(1, second.disposal);
        // A delay of 0 is replaced by 100 ms.
        assertEquals(100, second.delay);
        assertEquals(3, second.width);
        assertEquals(0xFF00FF00, second.localColorTable[0]);
        assertEquals(0xFFFFFFFF, second.localColorTable[1]);
    }

    @Test
    public void rejectsOtherSignaturesAndTruncatedData() {
        // A stream whose signature is PNG89a is rejected with status 1.
        assertEquals(1, parse("PNG89a\3\0\2\0\0\0\0;".getBytes()).status);
        // A comment extension (0x21 0xFE) announces five bytes but only one follows, so parsing
        // fails with status 1 and no frames counted.
        GifHeader truncated = parse(new byte[] {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, 0, 0, 0, 0x21, (byte) 0xFE, 5, 'a'});
        assertEquals(1, truncated.status);
        assertEquals(0, truncated.frameCount);
        // the data ends inside the global colour table (2 colours, 6 bytes)
        assertEquals(1, parse(new byte[] {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0}).status);
    }
}
