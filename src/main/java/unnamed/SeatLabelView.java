/*
 * Custom view that draws one row per opponent seat listing that seat's cards, or a centred hint
 * when no checked seat has any. onDraw reads lists from cardsByKey under keys op1, op2 and so on,
 * and each row shows a coloured seat label, then the cards joined by spaces and cut with an
 * ellipsis to fit the width. onMeasure falls back to 230dp width and 56dp height. rankLabel and
 * rankIndex map card codes to display text and to an ordering index.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import com.bribeza.pokerai.OverlayService;

import java.util.HashMap;
import java.util.List;

public final class SeatLabelView extends View {
    /**
     * Picked by row % 3, so each of the three rows gets its own colour.
     */
    public static final int[] LABEL_COLORS = new int[]{-7347201, -2900481, -11615};
    /**
     * Keys are op followed by the 1-based seat number, each mapping to a list of card strings;
     * null or empty strings in a list are skipped when drawing.
     */
    public final HashMap cardsByKey = new HashMap();
    /**
     * Seats checked for cards; drawn rows are clamped to 1 to 3. With 5, op1 to op5 are checked
     * but only three rows are drawn; with 0, the check finds nothing and the hint is shown.
     */
    public int count = 2;
    /**
     * Returned by rankLabel for code 25 in place of a fixed label.
     */
    public String dealMark = "配";
    public final Paint hintPaint;
    public final Paint infoPaint;
    public final HashMap pendingByKey = new HashMap();
    /**
     * Row labels by index; a missing or null entry falls back to the key, such as op2.
     */
    public String[] seatNames = new String[]{"上家", "下家", "对家"};
    public final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SeatLabelView(OverlayService overlayService) {
        super(overlayService);
        Paint.Align align = Paint.Align.LEFT;
        this.titlePaint.setTextAlign(align);
        this.titlePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        this.infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.infoPaint.setTextAlign(align);
        this.hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.hintPaint.setTextAlign(Paint.Align.CENTER);
    }

    public final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Codes 0 to 12 and 13 map to themselves, 26 to 14 and 25 to 15, so 25 sorts last among known
     * codes; any other code gives 100, after all of them.
     */
    public static int rankIndex(int code) {
        if (code >= 0 && code <= 12) {
            return code;
        }
        if (code == 13) {
            return 13;
        }
        if (code == 26) {
            return 14;
        }
        if (code == 25) {
            return 15;
        }
        return 100;
    }

    /**
     * Codes 25, 26 and 13 are checked first; 0 to 12 then run from 3 up through A to 2, so 7 gives
     * 10 and 12 gives 2, and anything else gives ?.
     */
    public final String rankLabel(int code) {
        if (code == 25) {
            return this.dealMark;
        }
        if (code == 26) {
            return "大王";
        }
        if (code == 13) {
            return "小王";
        }
        switch (code) {
            case 0:
                return "3";
            case 1:
                return "4";
            case 2:
                return "5";
            case 3:
                return "6";
            case 4:
                return "7";
            case 5:
                return "8";
            case 6:
                return "9";
            case 7:
                return "10";
            case 8:
                return "J";
            case 9:
                return "Q";
            case 10:
                return "K";
            case 11:
                return "A";
            case 12:
                return "2";
            default:
                return "?";
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // A view with no width or height draws nothing.
        if (width > 0 && height > 0) {
            // Rows are drawn only when at least one seat has cards
            boolean hasCards = false;
            for (int seat = 0; seat < this.count; seat++) {
                // Keys are numbered from 1, so seat 0 reads op1.
                List list = (List) this.cardsByKey.get("op" + (seat + 1));
                if (list != null && !list.isEmpty()) {
                    hasCards = true;
                    break;
                }
            }
            if (hasCards) {
                int rows = Math.max(1, Math.min(3, this.count));
                float rowHeight = dpToPx(16.0f);
                // Centres the block of rows vertically but keeps at least 2dp from the top: with
                // height 56dp and 3 rows of 16dp, top is (56 - 48) / 2 = 4dp.
                float top = Math.max(dpToPx(2.0f), (height - rows * rowHeight) / 2.0f);
                for (int row = 0; row < rows; row++) {
                    float rowTop = row * rowHeight + top;
                    int seatNumber = row + 1;
                    String key = "op" + seatNumber;
                    String label = (row >= this.seatNames.length || this.seatNames[row] == null) ? key : this.seatNames[row];
                    this.titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9.0f, getResources().getDisplayMetrics()));
                    this.titlePaint.setColor(LABEL_COLORS[row % 3]);
                    Paint.FontMetrics fontMetrics = this.titlePaint.getFontMetrics();
                    // Subtracting half of ascent plus descent centres the glyphs on the row's
                    // midline.
                    float baseline = (rowTop + rowHeight / 2.0f) - ((fontMetrics.ascent + fontMetrics.descent) / 2.0f);
                    float labelX = dpToPx(2.0f);
                    canvas.drawText(label, labelX, baseline, this.titlePaint);
                    // Card text starts 6dp after the end of the measured label.
                    float infoX = dpToPx(6.0f) + (this.titlePaint.measureText(label) + labelX);
                    List cards = (List) this.cardsByKey.get(key);
                    StringBuilder joined = new StringBuilder();
                    if (cards != null) {
                        for (Object item : cards) {
                            String card = (String) item;
                            if (!(card == null || card.isEmpty())) {
                                if (joined.length() > 0) {
                                    joined.append(" ");
                                }
                                joined.append(card);
                            }
                        }
                    }
                    boolean hasText = joined.length() > 0;
                    this.infoPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.2f, getResources().getDisplayMetrics()));
                    this.infoPaint.setColor(hasText ? -3680280 : -10390134);
                    String text;
                    if (hasText) {
                        float available = width - infoX;
                        text = joined.toString();
                        // With no horizontal room left, the row's card text is drawn empty instead
                        // of truncated.
                        if (!text.isEmpty() && !(available <= 0.0f)) {
                            if (!(this.infoPaint.measureText(text) <= available)) {
                                float ellipsisWidth = this.infoPaint.measureText("…");
                                int high = text.length();
                                int low = 0;
                                // Binary search for the longest prefix that fits together with the ellipsis
                                while (low < high) {
                                    // Rounds mid up so that low = mid always moves forward; with
                                    // low 0 and high 1, mid is 1 and the loop can't stall.
                                    int mid = (low + high + 1) / 2;
                                    if (this.infoPaint.measureText(text, 0, mid) + ellipsisWidth <= available) {
                                        low = mid;
                                    } else {
                                        high = mid - 1;
                                    }
                                }
                                // If not even one character fits, low stays 0 and only the
                                // ellipsis is drawn.
                                text = text.substring(0, low).concat("…");
                            }
                        } else {
                            text = "";
                        }
                    } else {
                        // A seat with no non-empty cards shows a dash in the dimmer colour chosen
                        // above.
                        text = "—";
                    }
                    canvas.drawText(text, infoX, baseline, this.infoPaint);
                }
                return;
            }
            String hint = "等待出牌识别…";
            this.hintPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.5f, getResources().getDisplayMetrics()));
            this.hintPaint.setColor(-9666151);
            Paint.FontMetrics hintMetrics = this.hintPaint.getFontMetrics();
            // x is the view's centre because hintPaint is centre-aligned, and the same ascent and
            // descent offset centres it vertically.
            canvas.drawText(hint, width / 2.0f, height / 2.0f - ((hintMetrics.ascent + hintMetrics.descent) / 2.0f), this.hintPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width gets 230dp, and any other width mode uses the given size. Height is
        // taken only under EXACTLY. Otherwise it is 56dp, even under AT_MOST.
        size = mode == View.MeasureSpec.UNSPECIFIED ? (int) dpToPx(230.0f) : size;
        boolean exactHeight = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY;
        setMeasuredDimension(size, exactHeight ? View.MeasureSpec.getSize(heightMeasureSpec) : (int) dpToPx(56.0f));
    }
}
