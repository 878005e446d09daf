/*
 * Checks ByteBufferMediaDataSource over a wrapped array. Its size is that of the buffer, a read is
 * cut off at the end of the data, and a read starting at the end returns -1.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ByteBufferMediaDataSourceTest {

    @Test
    public void readsStopAtTheLimitAndPastItSignalEnd() {
        byte[] data = new byte[100];
        for (int i = 0; i < data.length; i++) {
            // Each byte holds its own index, so the copied values show where a read started.
            data[i] = (byte) i;
        }
        ByteBufferMediaDataSource source = new ByteBufferMediaDataSource(ByteBuffer.wrap(data));
        byte[] dest = new byte[40];

        assertEquals(100, source.getSize());
        // The read asks for 32 bytes at position 90, but only 10 remain, and they are written from
        // dest[4] on.
        assertEquals(10, source.readAt(90, dest, 4, 32));
        assertArrayEquals(new byte[] {90, 91, 92}, java.util.Arrays.copyOfRange(dest, 4, 7));
        assertEquals(-1, source.readAt(100, dest, 0, 8));
    }
}
