/*
 * Checks two image steps built on a BitmapResource and an LruBitmapPool. BitmapJpegEncoder turns a
 * bitmap resource into a resource of JPEG bytes and returns the bitmap to its pool.
 * BitmapTransformation rejects a bad target size and hands back the same resource when the bitmap
 * is left unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapJpegEncoderTest {

    @Test
    public void encodesTheBitmapAsJpegAndHandsItBackToItsPool() {
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // A 1 MiB pool is far more than the 8 × 6 × 4 = 192 bytes of this bitmap, so the pool can
        // take it back.
        LruBitmapPool pool = new LruBitmapPool(1 << 20);

        Resource out = new BitmapJpegEncoder().transform(new BitmapResource(pool, bitmap), new Options());

        byte[] jpeg = (byte[]) out.get();
        // 0xFFD8 is the JPEG start-of-image marker.
        assertEquals(0xFFD8, ((jpeg[0] & 0xFF) << 8) | (jpeg[1] & 0xFF));
        assertEquals(jpeg.length, out.getSize());
        Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(8, decoded.getWidth());
        assertEquals(6, decoded.getHeight());
        // JPEG is lossy, so red may come back anywhere within 8 of 255.
        assertEquals(255, Color.red(decoded.getPixel(4, 3)), 8);
        // Getting the same bitmap object back from the pool shows the encoder released it there
        // after encoding.
        assertSame(bitmap, pool.get(8, 6, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void transformationChecksSizesAndKeepsAnUnchangedResource() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Resource resource = new BitmapResource(new LruBitmapPool(1 << 20), bitmap);
        BitmapTransformation same = new BitmapTransformation() {
            @Override
            public Bitmap transformBitmap(BitmapPool pool, Bitmap in, int width, int height) {
                return width == 4 ? in : Bitmap.createScaledBitmap(in, width, height, false);
            }
        };

        // A width of 0 is rejected.
        assertThrows(IllegalArgumentException.class, () -> same.transform(context, resource, 0, 4));
        // This holds only if Integer.MIN_VALUE is taken as the bitmap's own width of 4.
        // transformBitmap then returns its input, and the original resource comes back.
        assertSame(resource, same.transform(context, resource, Integer.MIN_VALUE, 4));
        // A width of 2 and a height of 3 produce a new bitmap of that size.
        Bitmap scaled = (Bitmap) same.transform(context, resource, 2, 3).get();
        assertEquals(2, scaled.getWidth());
        assertEquals(3, scaled.getHeight());
    }
}
