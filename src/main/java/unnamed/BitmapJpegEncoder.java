/*
 * Turns a bitmap resource into a byte resource by compressing it with the held format and quality.
 * The no-argument constructor picks JPEG at quality 100.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class BitmapJpegEncoder implements ResponseTransformer {
    public final Comparable format;

    public final int quality;

    @Override
    public Resource transform(Resource resource, Options options) {
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) format, quality, outputStream);
        // The bitmap is recycled only after compress has written every byte into the stream, so
        // the returned array no longer needs the bitmap.
        resource.recycle();
        return new BytesResource(outputStream.toByteArray());
    }


    public BitmapJpegEncoder() {
        format = Bitmap.CompressFormat.JPEG;
        quality = 100;
    }

    public BitmapJpegEncoder(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }
}
