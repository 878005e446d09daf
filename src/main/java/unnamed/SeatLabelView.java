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
     * ARGB colours as signed ints, one per row and cycled by row index.
     */
    public static final int[] LABEL_COLORS = new int[]{-7347201, -2900481, -11615};
    public final HashMap cardsByKey = new HashMap();
    public int count = 2;
    public String dealMark = "配";
    public final Paint hintPaint;
    public final Paint infoPaint;
    public final HashMap pendingByKey = new HashMap();
    public String[] seatNames = new String[]{"上家", "下家", "对家"};
    public final Paint titlePaint = new Paint(1);

    public SeatLabelView(OverlayService overlayService) {
        super(overlayService);
        Paint.Align align = Paint.Align.LEFT;
        this.titlePaint.setTextAlign(align);
        this.titlePaint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
        this.infoPaint = new Paint(1);
        this.infoPaint.setTextAlign(align);
        this.hintPaint = new Paint(1);
        this.hintPaint.setTextAlign(Paint.Align.CENTER);
    }

    public final float dpToPx(float f) {
        return TypedValue.applyDimension(1, f, getResources().getDisplayMetrics());
    }

    /**
     * Maps a card code to an index. 0 to 12 stay as they are, 13 stays 13, 26 becomes 14, 25
     * becomes 15, and anything else becomes 100.
     */
    public static int rankIndex(int i) {
        if (i >= 0 && i <= 12) {
            return i;
        }
        if (i == 13) {
            return 13;
        }
        if (i == 26) {
            return 14;
        }
        if (i == 25) {
            return 15;
        }
        return 100;
    }

    /**
     * Code 25 shows dealMark, which can be replaced. Codes 0 to 12 run from "3" up to "2", and
     * unknown codes give "?".
     */
    public final String rankLabel(int i) {
        if (i == 25) {
            return this.dealMark;
        }
        if (i == 26) {
            return "大王";
        }
        if (i == 13) {
            return "小王";
        }
        switch (i) {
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
        Canvas canvas2 = canvas;
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            // Rows are drawn only when at least one seat has cards
            boolean hasCards = false;
            // Seats are keyed "op1", "op2", and so on up to count. A list holding only empty
            // strings still counts here, and its row then shows the dash.
            for (int i3 = 0; i3 < this.count; i3++) {
                List list = (List) this.cardsByKey.get("op" + (i3 + 1));
                if (list != null && !list.isEmpty()) {
                    hasCards = true;
                    break;
                }
            }
            if (hasCards) {
                // Draws at most 3 rows and at least 1, whatever count holds.
                int rows = Math.max(1, Math.min(3, this.count));
                float rowHeight = dpToPx(16.0f);
                // Rows are centred vertically but never start above 2dp. At the default 56dp
                // height, 3 rows of 16dp start at (56 - 48) / 2 = 4dp.
                float top = Math.max(dpToPx(2.0f), (height - rows * rowHeight) / 2.0f);
                for (int i5 = 0; i5 < rows; i5++) {
                    float f = i5 * rowHeight + top;
                    int i6 = i5 + 1;
                    String str2 = "op" + i6;
                    // Falls back to the key, for example "op2", when seatNames is too short or
                    // holds null.
                    String str3 = (i5 >= this.seatNames.length || this.seatNames[i5] == null) ? str2 : this.seatNames[i5];
                    this.titlePaint.setTextSize(TypedValue.applyDimension(1, 9.0f, getResources().getDisplayMetrics()));
                    this.titlePaint.setColor(LABEL_COLORS[i5 % 3]);
                    Paint.FontMetrics fontMetrics = this.titlePaint.getFontMetrics();
                    // ascent is negative, so subtracting half of ascent + descent puts the text's
                    // visual centre on the row's middle.
                    float baseline = (f + rowHeight / 2.0f) - ((fontMetrics.ascent + fontMetrics.descent) / 2.0f);
                    float labelX = dpToPx(2.0f);
                    canvas2.drawText(str3, labelX, baseline, this.titlePaint);
                    float infoX = dpToPx(6.0f) + (this.titlePaint.measureText(str3) + labelX);
                    List list2 = (List) this.cardsByKey.get(str2);
                    StringBuilder stringBuilder2 = new StringBuilder();
                    if (list2 != null) {
                        for (Object item : list2) {
                            String card = (String) item;
                            if (!(card == null || card.isEmpty())) {
                                if (stringBuilder2.length() > 0) {
                                    stringBuilder2.append(" ");
                                }
                                stringBuilder2.append(card);
                            }
                        }
                    }
                    boolean z = stringBuilder2.length() > 0;
                    this.infoPaint.setTextSize(TypedValue.applyDimension(1, 8.2f, getResources().getDisplayMetrics()));
                    // Card text and the dash placeholder use different colours.
                    this.infoPaint.setColor(z ? -3680280 : -10390134);
                    String text;
                    if (z) {
                        float available = width - infoX;
                        text = stringBuilder2.toString();
                        // No text or no horizontal room gives an empty string, not an ellipsis.
                        if (!text.isEmpty() && !(available <= 0.0f)) {
                            if (!(this.infoPaint.measureText(text) <= available)) {
                                float ellipsisWidth = this.infoPaint.measureText("…");
                                int high = text.length();
                                int low = 0;
                                // Binary search for the longest prefix that fits together with the ellipsis
                                while (low < high) {
                                    // Rounding mid up makes low = mid always progress. low ends as
                                    // the longest prefix whose width plus the ellipsis fits, and
                                    // can be 0, which leaves only "…".
                                    int mid = (low + high + 1) / 2;
                                    if (this.infoPaint.measureText(text, 0, mid) + ellipsisWidth <= available) {
                                        low = mid;
                                    } else {
                                        high = mid - 1;
                                    }
                                }
                                text = text.substring(0, low).concat("…");
                            }
                        } else {
                            text = "";
                        }
                    } else {
                        text = "—";
                    }
                    canvas2.drawText(text, infoX, baseline, this.infoPaint);
                }
                return;
            }
            String str4 = "等待出牌识别…";
            this.hintPaint.setTextSize(TypedValue.applyDimension(1, 8.5f, getResources().getDisplayMetrics()));
            this.hintPaint.setColor(-9666151);
            Paint.FontMetrics hintMetrics = this.hintPaint.getFontMetrics();
            canvas2.drawText(str4, ((float) width) / 2.0f, ((float) height) / 2.0f - ((hintMetrics.ascent + hintMetrics.descent) / 2.0f), this.hintPaint);
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        int size = View.MeasureSpec.getSize(i);
        int mode = View.MeasureSpec.getMode(i);
        // An unspecified width gets 230dp, and any other width mode uses the given size. Height is
        // taken only under EXACTLY (1073741824). Otherwise it is 56dp, even under AT_MOST.
        size = mode == 0 ? (int) dpToPx(230.0f) : size;
        boolean exactHeight = View.MeasureSpec.getMode(i2) == 1073741824;
        setMeasuredDimension(size, exactHeight ? View.MeasureSpec.getSize(i2) : (int) dpToPx(56.0f));
    }
}
