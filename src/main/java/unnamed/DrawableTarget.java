/*
 * Declares a load target. It is told when a load starts, fails or is cleared, each time with a
 * Drawable, and receives the finished resource. It also registers size callbacks and keeps the
 * request driving it.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableTarget extends Listenable {
    void addCallback(SizeReadyCallback sizeReadyCallback);

    TargetRequest getRequest();

    void onLoadCleared(Drawable drawable);

    void onLoadFailed(Drawable drawable);

    void onLoadStarted(Drawable drawable);

    void onResourceReady(Object resource);

    void removeCallback(SizeReadyCallback sizeReadyCallback);

    void setResource(TargetRequest request);
}
