/*
 * Draws a two-row grid of 16 cells, one for each card rank from 3 up to the two jokers plus a wild
 * card. Each cell shows a label, a remaining count and, except for the wild cell, a bar filled
 * against maxCount. Counts come from the counts map keyed by rankValues, and the wild cell uses
 * wildCount instead. Until hasData is set, only a waiting message is drawn. Colours change when a
 * count reaches zero or the low threshold. Cells listed in highlighted pulse while selectionScale
 * is below 1, driven by animator, which is cancelled on detach.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import com.bribeza.pokerai.OverlayService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class CardCountView extends View
{
    /**
     * Parallel to rankLabels by index: entry i is the map key for the cell labelled rankLabels[i],
     * so both arrays must keep the same length and order.
     */
    public static final int[] rankValues = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 26, 25};
    public static final String[] rankLabels = {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2", "小王", "大王", "癞子"};
    /**
     * 16 cells at 8 per row, so index 8 starts the second row.
     */
    public static final int rankCount = rankLabels.length;
    public ValueAnimator animator;
    /**
     * Missing keys read as 0 and draw as empty cells.
     */
    public Map<Integer, Integer> counts;

    public int wildCount;

    public String wildLabel;

    /**
     * Divisor for the fill bar of ordinary ranks. Jokers use 1 instead.
     */
    public int maxCount;

    /**
     * A positive count at or below this value draws in the warning colour. Jokers and the wild
     * card use 1 instead.
     */
    public int lowThreshold;

    public boolean hasData;

    public final Paint fillPaint;

    public final Paint strokePaint;

    public final Paint labelPaint;

    public final Paint countPaint;

    public final Paint barPaint;

    public final RectF rect;

    public LinearGradient gradient;

    public LinearGradient emptyGradient;

    public LinearGradient wildGradient;

    public int[] values;

    /**
     * The cell height the gradients were last built for. The initial -1 forces a build on the
     * first draw.
     */
    public float lastHeight;

    /**
     * Cell indexes from 0 to 15, not rank values.
     */
    public final HashSet<Integer> highlighted;

    /**
     * At 1 nothing pulses. Lower values shrink highlighted cells slightly and make their outline
     * more opaque.
     */
    public float selectionScale;

    public CardCountView(OverlayService service)
    {
        super(service);
        counts = new HashMap<>();
        wildCount = 0;
        wildLabel = "癞";
        maxCount = 4;
        lowThreshold = 2;
        hasData = false;
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        lastHeight = -1.0f;
        highlighted = new HashSet<>();
        selectionScale = 1.0f;
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dpToPx(1.0f));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        countPaint.setTextAlign(Paint.Align.CENTER);
        countPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        countPaint.setFakeBoldText(true);
    }

    public final float dpToPx(final float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics());
    }

    /**
     * Shrinks textSize in 0.4 steps until the text fits maxWidth or the size drops to about 6dp,
     * so text may still overflow at that floor. The paint is left at the returned size.
     */
    public final float fitTextSize(final Paint paint, final String text, final float maxWidth, float textSize) {
        paint.setTextSize(textSize);
        while (textSize > TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, this.getResources().getDisplayMetrics()) && paint.measureText(text) > maxWidth) {
            textSize -= 0.4f;
            paint.setTextSize(textSize);
        }
        return textSize;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Listeners are removed before cancel so that no end or cancel callback touches the view
        // after it leaves the window.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = this.getWidth();
        final int height = this.getHeight();
        if (width > 0) {
            if (height > 0) {
                if (!hasData) {
                    labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.5f, getResources().getDisplayMetrics()));
                    labelPaint.setColor(-9666151);
                    final Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
                    // ascent is negative, so subtracting half of ascent plus descent moves the
                    // baseline down until the glyphs are centred on height/2.
                    canvas.drawText("等待识别…", width / 2.0f, height / 2.0f - (fontMetrics.ascent + fontMetrics.descent) / 2.0f, labelPaint);
                    return;
                }
                final float padding = dpToPx(2.0f);
                final float gap = dpToPx(2.0f);
                // The grid is at most 360dp wide and centred. For example, a 400dp view gives a
                // 360dp grid that starts 20dp in.
                final float gridWidth = Math.min(width - this.dpToPx(4.0f), this.dpToPx(360.0f));
                final float left = (width - gridWidth) / 2.0f;
                // 8 columns share 7 gaps and 2 rows share 1 gap. With a 230dp grid and 2dp gaps,
                // each cell is (230 - 14) / 8 = 27dp wide.
                final float cellWidth = (gridWidth - 7.0f * gap) / 8.0f;
                final float cellHeight = (height - padding * 2.0f - 1.0f * gap) / 2.0f;
                // A view too small for positive cells draws nothing at all.
                if (cellWidth <= 0.0f) return;
                if (cellHeight <= 0.0f) return;
                // Gradients depend on the cell height, so they are rebuilt only when it changes
                if (!(Math.abs(cellHeight - lastHeight) < 0.5f) || gradient == null) {
                    lastHeight = cellHeight;
                    // The gradients span y 0 to cellHeight in cell-local coordinates, which works
                    // because the canvas is translated to each cell's corner before filling.
                    gradient = new LinearGradient(0.0f, 0.0f, 0.0f, cellHeight, -231455655, -266656463, Shader.TileMode.CLAMP);
                    emptyGradient = new LinearGradient(0.0f, 0.0f, 0.0f, cellHeight, -264362957, -266070239, Shader.TileMode.CLAMP);
                    wildGradient = new LinearGradient(0.0f, 0.0f, 0.0f, cellHeight, -266321579, -267245514, Shader.TileMode.CLAMP);
                }
                for (int i = 0; i < rankCount; ++i) {
                    final int column = i % 8;
                    final int row = i / 8;
                    final float x = column * (cellWidth + gap) + left;
                    final float y = row * (cellHeight + gap) + padding;
                    final int value = rankValues[i];
                    // 25 is the wild card, 13 and 26 are the two jokers
                    final boolean wild = value == 25;
                    final boolean joker = value == 13 || value == 26;
                    // The wild cell ignores the map and shows wildCount.
                    final int count = wild ? wildCount : counts.getOrDefault(rankValues[i], 0);
                    Shader shader;
                    int borderColor;
                    int labelColor;
                    int countColor;
                    // A zero or negative count uses the empty gradient and border for every rank.
                    // Only the label colour stays distinct for the wild cell.
                    if (count <= 0) {
                        shader = emptyGradient;
                        if (wild) {
                            labelColor = -9444353;
                        }
                        else {
                            labelColor = -10061685;
                        }
                        borderColor = 1728015226;
                        countColor = -38022;
                    }
                    else {
                        if (wild) {
                            shader = wildGradient;
                        }
                        else {
                            shader = gradient;
                        }
                        if (wild) {
                            borderColor = 1717557503;
                        }
                        else {
                            borderColor = 788529151;
                        }
                        // With lowThreshold 2, an ordinary rank at 2 shows the warning colour and
                        // at 3 the normal one. A joker or wild cell warns only at 1.
                        if (count <= ((wild || joker) ? 1 : lowThreshold)) {
                            countColor = -13988;
                        }
                        else {
                            countColor = -12459891;
                        }
                        if (wild) {
                            labelColor = -9444353;
                        }
                        else {
                            labelColor = -5653297;
                        }
                    }
                    // The corner radius is 30% of the cell's shorter side, capped at 8dp.
                    final float radius = Math.min(this.dpToPx(8.0f), Math.min(cellWidth, cellHeight) * 0.3f);
                    final boolean pulsing = highlighted.contains(i) && selectionScale < 1.0f;
                    canvas.save();
                    canvas.translate(x, y);
                    if (pulsing) {
                        // Scaling about the cell centre keeps a pulsing cell in place while its
                        // size changes.
                        final float scale = Utils.lerp(1.0f, selectionScale, 0.07f, 1.0f);
                        canvas.scale(scale, scale, cellWidth / 2.0f, cellHeight / 2.0f);
                    }
                    rect.set(0.0f, 0.0f, cellWidth, cellHeight);
                    fillPaint.setShader(shader);
                    canvas.drawRoundRect(rect, radius, radius, fillPaint);
                    // The shader is cleared so later fills with this paint are not tinted by the
                    // gradient.
                    fillPaint.setShader(null);
                    strokePaint.setColor(borderColor);
                    // Insetting by half a dp keeps the 1dp stroke inside the cell, and the radius
                    // shrinks by the same amount so the corners stay concentric.
                    rect.inset(this.dpToPx(0.5f), this.dpToPx(0.5f));
                    canvas.drawRoundRect(rect, radius - this.dpToPx(0.5f), radius - this.dpToPx(0.5f), strokePaint);
                    String label;
                    if (wild) {
                        label = wildLabel;
                    }
                    else {
                        label = rankLabels[i];
                    }
                    labelPaint.setColor(labelColor);
                    labelPaint.setTextSize(this.fitTextSize(labelPaint, label, cellWidth - this.dpToPx(4.0f), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, this.getResources().getDisplayMetrics())));
                    final Paint.FontMetrics labelMetrics = labelPaint.getFontMetrics();
                    // The label sits at 24% of the cell height and the count at 63%, each centred
                    // vertically the same way as the waiting text.
                    canvas.drawText(label, cellWidth / 2.0f, cellHeight * 0.24f - (labelMetrics.ascent + labelMetrics.descent) / 2.0f, labelPaint);
                    final String countText = String.valueOf(count);
                    countPaint.setColor(countColor);
                    countPaint.setTextSize(this.fitTextSize(countPaint, countText, cellWidth - this.dpToPx(4.0f), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9.5f, this.getResources().getDisplayMetrics())));
                    final Paint.FontMetrics countMetrics = countPaint.getFontMetrics();
                    canvas.drawText(countText, cellWidth / 2.0f, cellHeight * 0.63f - (countMetrics.ascent + countMetrics.descent) / 2.0f, countPaint);
                    // Wild cells get no bar.
                    if (!wild) {
                        float divisor;
                        if (joker) {
                            divisor = 1.0f;
                        }
                        else {
                            divisor = maxCount;
                        }
                        // Clamped to 0..1, so a count above maxCount fills the bar and a negative
                        // count leaves it empty. For example, 3 of 4 gives 0.75.
                        final float ratio = Math.max(0.0f, Math.min(1.0f, count / divisor));
                        final float barLeft = this.dpToPx(3.5f);
                        final float barRight = cellWidth - this.dpToPx(3.5f);
                        final float barTop = cellHeight - this.dpToPx(3.2f);
                        final float barBottom = cellHeight - this.dpToPx(1.8f);
                        // Bars are skipped when the cell is narrower than 7dp, the sum of both
                        // side margins.
                        if (barRight > barLeft) {
                            rect.set(barLeft, barTop, barRight, barBottom);
                            barPaint.setColor(452984831);
                            canvas.drawRoundRect(rect, this.dpToPx(1.0f), this.dpToPx(1.0f), barPaint);
                            if (ratio > 0.0f) {
                                rect.set(barLeft, barTop, Utils.lerp(barRight, barLeft, ratio, barLeft), barBottom);
                                // The filled part uses the count colour with its alpha forced to
                                // 0xCC.
                                barPaint.setColor((countColor & 0xFFFFFF) | 0xCC000000);
                                canvas.drawRoundRect(rect, this.dpToPx(1.0f), this.dpToPx(1.0f), barPaint);
                            }
                        }
                    }
                    if (pulsing) {
                        strokePaint.setStrokeWidth(this.dpToPx(1.4f));
                        // Outline alpha grows as selectionScale falls. At 0.5 it is (int)(0.5 *
                        // 204) = 102.
                        strokePaint.setColor(((int)((1.0f - selectionScale) * 204.0f) << 24) | 0x7FE6FF);
                        rect.set(this.dpToPx(0.7f), this.dpToPx(0.7f), cellWidth - this.dpToPx(0.7f), cellHeight - this.dpToPx(0.7f));
                        canvas.drawRoundRect(rect, radius - this.dpToPx(0.7f), radius - this.dpToPx(0.7f), strokePaint);
                        // Restores the 1dp width that the normal border of the next cell expects.
                        strokePaint.setStrokeWidth(this.dpToPx(1.0f));
                    }
                    // Undoes this cell's translate and scale before the next cell is positioned.
                    canvas.restore();
                }
            }
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int size = MeasureSpec.getSize(widthMeasureSpec);
        int measuredWidth;
        // With no width constraint the view asks for 230dp. AT_MOST and EXACTLY both take the
        // given size.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            measuredWidth = (int)this.dpToPx(230.0f);
        }
        else {
            measuredWidth = size;
        }
        int measuredHeight;
        // Height follows the spec only when it is EXACTLY. Otherwise it is 56dp, even when AT_MOST
        // allows less.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        else {
            measuredHeight = (int)this.dpToPx(56.0f);
        }
        this.setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
