/*
 * The key's digest is its key bytes followed by the value written as 8 big-endian bytes, the
 * default -1L included. A value that is not a Long makes the cast throw.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Options of video frame decoding. FRAME_POSITION is the frame's time in microseconds, -1 for the
 * default frame.
 */
public final class VideoOptions {
    public static final OptionKey FRAME_POSITION = new OptionKey("com.bumptech.glide.load.resource.bitmap.VideoBitmapDecode.TargetFrame", -1L,
            (keyBytes, value, digest) -> {
                digest.update(keyBytes);
                digest.update(ByteBuffer.allocate(8).putLong((Long) value).array());
            });
}
