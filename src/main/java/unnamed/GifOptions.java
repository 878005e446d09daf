/*
 * Holds two option keys for GIF decoding: the decode format, defaulting to DecodeFormat.DEFAULT,
 * and an animation switch defaulting to false.
 */
package unnamed;

public abstract class GifOptions {
    public static final OptionKey DECODE_FORMAT =
            OptionKey.of(DecodeFormat.DEFAULT, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");

    public static final OptionKey DISABLE_ANIMATION =
            OptionKey.of(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
}
