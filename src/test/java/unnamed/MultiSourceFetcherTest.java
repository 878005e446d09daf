/*
 * Tests MultiSourceFetcher in two modes. One, built from a string, decodes base64 data URLs into
 * an InputStream. The other, built from a byte array, hands the bytes back as a ByteBuffer or an
 * InputStream depending on its ByteSource. Results and errors both arrive through LoadCallback.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiSourceFetcherTest {

    /**
     * Captures whichever callback fires; returning out[0] right away relies on the fetcher calling
     * back before loadData returns, and a failure comes back as the exception object.
     */
    private static Object load(MultiSourceFetcher fetcher) {
        Object[] out = new Object[1];
        fetcher.loadData(null, new LoadCallback() {
            @Override
            public void onResult(Object result) {
                out[0] = result;
            }

            @Override
            public void onFailure(Exception error) {
                out[0] = error;
            }
        });
        return out[0];
    }

    @Test
    public void decodesBase64DataUrlsAndRejectsOthers() throws Exception {
        // The payload after ";base64," is decoded, and the result arrives as a readable
        // InputStream.
        Object stream = load(new MultiSourceFetcher("data:image/png;base64,AQID", new ByteSource(0)));
        assertArrayEquals(new byte[] {1, 2, 3}, ((InputStream) stream).readAllBytes());
        // Without ";base64" the data URL is rejected, and the IllegalArgumentException is reported
        // through onFailure.
        assertTrue(load(new MultiSourceFetcher("data:image/png,AQID", null)) instanceof IllegalArgumentException);
        MultiSourceFetcher notData = new MultiSourceFetcher("http://x/a.png", null);
        // A URL that is not a data URL fails the same way, and cleanup is then called on a fetcher
        // that produced no stream.
        assertTrue(load(notData) instanceof IllegalArgumentException);
        notData.cleanup();
    }

    @Test
    public void wrapsBytesAsTheOwnerAsks() {
        byte[] bytes = {4, 5};
        ByteSource buffers = new ByteSource(5);
        // In mode 1 with ByteSource(5) the data class is ByteBuffer, and the result equals a wrap
        // of the same bytes.
        MultiSourceFetcher fetcher = new MultiSourceFetcher(1, bytes, buffers);
        assertEquals(ByteBuffer.class, fetcher.getDataClass());
        assertEquals(ByteBuffer.wrap(bytes), load(fetcher));
        // The same mode with ByteSource(13) reports InputStream instead, so the ByteSource
        // argument chooses the output form.
        assertEquals(InputStream.class, new MultiSourceFetcher(1, bytes, new ByteSource(13)).getDataClass());
    }
}
