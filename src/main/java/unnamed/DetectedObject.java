/*
 * A plain mutable holder whose fields all start at zero until set.
 */
package unnamed;

/** One detector box, in pixels of the frame it came from. */
public final class DetectedObject {
    public int classId;
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float confidence;
}
