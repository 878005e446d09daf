/*
 * A load target that stores the loaded Bitmap and hands this target to a Handler as message 1 at a
 * fixed deadline. Its size is always Integer.MIN_VALUE for both dimensions. The receiver can read
 * resource, frameIndex and request from the message object, and onLoadCleared drops the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public final class ImageTarget implements DrawableTarget {

    public final int width;
    public final int height;
    public final Handler handler;
    public final int frameIndex;
    public final long deadline;
    public TargetRequest request;
    public Bitmap resource;

    public ImageTarget(Handler handler, int frameIndex, long deadline) {
        // Both dimensions are fixed at Integer.MIN_VALUE, so construction succeeds only if
        // isValidDimensions accepts that pair.
        if (!CollectionUtils.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            ErrorLogger.reportInvalidArgument("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648");
            // throw null throws a NullPointerException after the invalid-argument report.
            throw null;
        }
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
        this.handler = handler;
        this.frameIndex = frameIndex;
        this.deadline = deadline;
    }

    @Override
    public final void addCallback(SizeReadyCallback c) {
        // The size is reported synchronously during registration, so removeCallback has nothing to
        // undo.
        c.onSizeReady(this.width, this.height);
    }


    @Override
    public final void removeCallback(SizeReadyCallback c) {
    }


    @Override
    public final void setResource(TargetRequest request) {
        this.request = request;
    }


    @Override
    public final void onResourceReady(Object resource) {
        // The cast requires the loaded resource to be a Bitmap; anything else throws
        // ClassCastException.
        this.resource = (Bitmap) resource;
        Handler handler = this.handler;
        // The message has what = 1 and this target as obj, and is delivered at the deadline on the
        // Handler's uptime clock. A deadline already in the past is delivered as soon as possible.
        handler.sendMessageAtTime(handler.obtainMessage(1, this), this.deadline);
    }


    @Override
    public final void onLoadStarted(Drawable drawable) {
    }


    @Override
    public final void onLoadFailed(Drawable drawable) {
    }


    @Override
    public final TargetRequest getRequest() {
        return this.request;
    }



    @Override
    public final void onLoadCleared(Drawable drawable) {
        // The bitmap reference is dropped here, so a message handled after clearing sees a null
        // resource.
        this.resource = null;
    }


    @Override
    public final void onDestroy() {
    }


    @Override
    public final void onStart() {
    }


    @Override
    public final void onStop() {
    }
}
