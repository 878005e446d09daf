/*
 * A single callback that receives the width and height once they are known.
 */
package unnamed;

/**
 * Told the size a target will be loaded at.
 */
public interface SizeReadyCallback {
    void onSizeReady(int width, int height);
}
