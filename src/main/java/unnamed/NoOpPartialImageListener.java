/*
 * Returning false tells ImageDecoder to fail the decode when the image data is incomplete.
 */
package unnamed;

import android.graphics.ImageDecoder;

public final class NoOpPartialImageListener implements ImageDecoder.OnPartialImageListener {
    @Override
    public final boolean onPartialImage(ImageDecoder.DecodeException e) {
        return false;
    }
}
