/*
 * Bridges the ImageReader to the capture service, one frame per callback.
 */
package unnamed;

import android.media.Image;
import android.media.ImageReader;

import com.bribeza.pokerai.ScreenCaptureService;

/** Hands the newest captured frame to the service, on the capture thread, and closes it. */
public final class FrameListener implements ImageReader.OnImageAvailableListener {
    public final ScreenCaptureService service;

    public FrameListener(ScreenCaptureService service) {
        this.service = service;
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        Image image = null;
        try {
            // acquireLatestImage drops any older queued frames and returns null when none is
            // ready, so a slow processFrame skips frames instead of falling behind.
            image = reader.acquireLatestImage();
            if (image != null) service.processFrame(image);
        } catch (Throwable e) {
            // A bad frame must not end the capture thread
        } finally {
            // Closing in finally frees the buffer even when processFrame throws; an unclosed Image
            // counts toward the reader's maxImages and blocks later acquires.
            if (image != null) image.close();
        }
    }
}
