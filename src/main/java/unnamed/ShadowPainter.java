/*
 * Holds paints, three black shadow colors and gradient stop tables for drawing a shadow. The color
 * arrays are static, start filled with zeros and are shared by every instance.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter
{
    public static final int[] endColorsThreeStops;
    public static final float[] stopsThreeStops;
    public static final int[] endColorsFourStops;
    public static final float[] stopsFourStops;
    public final Path path;
    public final Paint clearPaint;
    public final Paint shadowPaint;
    public final int shadowAlphaStrong;
    public final Paint cornerPaint;
    public final Paint edgePaint;
    public final int shadowAlphaMedium;
    public final int shadowAlphaWeak;

    public ShadowPainter() {
        this.path = new Path();
        this.clearPaint = new Paint();
        this.shadowPaint = new Paint();
        // Alpha 68 of 255 gives 0x44000000; the medium color below is 0x14000000 and the weak one
        // is fully transparent black.
        this.shadowAlphaStrong = ColorUtils.setAlphaComponent(Color.BLACK, 68);
        this.shadowAlphaMedium = ColorUtils.setAlphaComponent(Color.BLACK, 20);
        this.shadowAlphaWeak = ColorUtils.setAlphaComponent(Color.BLACK, 0);
        this.shadowPaint.setColor(this.shadowAlphaStrong);
        this.clearPaint.setColor(0);
        (this.cornerPaint = new Paint(4)).setStyle(Paint.Style.FILL);
        // Copies cornerPaint's current settings, fill style included, so later changes to either
        // paint stay separate.
        this.edgePaint = new Paint(this.cornerPaint);
    }

    static {
        endColorsThreeStops = new int[3];
        stopsThreeStops = new float[] { 0.0f, 0.5f, 1.0f };
        endColorsFourStops = new int[4];
        // The four-stop table repeats 0.0, so its first two colors meet at the same position.
        stopsFourStops = new float[] { 0.0f, 0.0f, 0.5f, 1.0f };
    }
}
