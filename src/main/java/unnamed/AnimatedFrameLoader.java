/*
 * Tracks the frames of an animated image: targets still loading sit in the queue, and onFrameReady
 * moves a finished one into current.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * The frames of an animated image being loaded: queue holds the targets still loading, and
 * onFrameReady takes one whose frame is ready as the current frame.
 */
public final class AnimatedFrameLoader {
    public final ArrayDeque queue = new ArrayDeque();
    public ImageTarget current;

    public void onFrameReady(ImageTarget target) {
        // Removing a target that is not queued changes nothing. The target still becomes current.
        queue.remove(target);
        current = target;
    }
}
