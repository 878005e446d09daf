/*
 * Holds the overlay's views and listeners in public fields that OverlayService fills; the
 * constructor builds nothing itself. The helpers convert dp to pixels, style text buttons with a
 * rounded, outlined background, and give column buttons equal heights. findClickable walks the
 * view tree to decide whether a screen point lands on a clickable child. onClick flips between the
 * two pages and restyles the record button to match.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bribeza.pokerai.OverlayService;

/**
 * The main overlay panel: button columns on both sides and a page flipper (card counts, records)
 * in the middle. OverlayService builds its views; this class holds them and their listeners.
 */
public final class FloatingWindow extends LinearLayout {
    public LinearLayout contentContainer;
    public ViewFlipper pageFlipper;
    public CardCountView cardCountView;
    public SeatLabelView recordView;
    public LinearLayout leftColumn;
    public LinearLayout rightColumn;
    public View recordButton;
    public ImageView previewImage;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    // A tap here (the content area) flips the page like the 记录 button
    public View anchorView;
    public ActionDispatcher actionListener;
    public AnalysisPanelListener analysisToggleListener;

    public FloatingWindow(OverlayService service) {
        super(service);
    }

    public final int dp(float value) {
        // The value is rounded to the nearest pixel: with density 2.75, dp(5f) is 13.75 + 0.5 =
        // 14.25, which is cast to 14 pixels.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public final TextView createButton(Context context, String text, int fillColor, int strokeColor, int textColor) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        button.setGravity(Gravity.CENTER);
        button.setIncludeFontPadding(false);
        GradientDrawable background = new GradientDrawable();
        background.setColor(fillColor);
        background.setStroke(dp(1f), strokeColor);
        background.setCornerRadius(dp(5f));
        // Each button gets its own GradientDrawable, so updateTabs can recolour one button without
        // touching the others.
        button.setBackground(background);
        // The button is made clickable explicitly because findClickable only treats clickable
        // children as buttons.
        button.setClickable(true);
        return button;
    }

    public final LinearLayout.LayoutParams buttonParams(boolean first) {
        // A height of 0 with weight 1 makes the buttons in a column split its height equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
        if (!first) params.topMargin = dp(2f);
        return params;
    }

    // 记录 button lit while the records page shows
    public final void updateTabs(boolean showingRecords) {
        if (!(recordButton instanceof TextView)) return;
        TextView button = (TextView) recordButton;
        // The cast relies on the background set by createButton; any other background throws
        // ClassCastException.
        GradientDrawable background = (GradientDrawable) button.getBackground();
        background.setColor(showingRecords ? -266001357 : -266130632);
        background.setStroke(dp(1f), showingRecords ? 1721457078 : 872415231);
        button.setTextColor(showingRecords ? -3561473 : -8284758);
    }

    public final void setOnActionListener(ActionDispatcher listener) {
        this.actionListener = listener;
    }

    public final void setOnAnalysisToggleListener(AnalysisPanelListener listener) {
        this.analysisToggleListener = listener;
    }

    // True when the point lies on a clickable child (a button), which then handles the touch
    public static boolean isTouchInside(FloatingWindow window, float rawX, float rawY) {
        // Raw coordinates are truncated to whole pixels before the search, so 120.9 becomes 120.
        return findClickable(window, (int) rawX, (int) rawY);
    }

    public static boolean findClickable(ViewGroup group, int x, int y) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) continue;
            int[] location = new int[2];
            child.getLocationOnScreen(location);
            // Rect.contains excludes the right and bottom edges, so a point exactly on them misses
            // the child.
            Rect rect = new Rect(location[0], location[1], location[0] + child.getWidth(), location[1] + child.getHeight());
            if (!rect.contains(x, y)) continue;
            if (child.isClickable()) return true;
            // A non-clickable group is searched recursively, and the first clickable hit at any
            // depth wins.
            if (child instanceof ViewGroup && findClickable((ViewGroup) child, x, y)) return true;
        }
        return false;
    }

    // Flips between the card counts (page 0) and the records (page 1)
    public final void onClick() {
        if (pageFlipper == null) return;
        // Any page other than 0 goes back to 0, so with two pages it toggles: 0 to 1 and 1 to 0.
        int next = pageFlipper.getDisplayedChild() == 0 ? 1 : 0;
        pageFlipper.setDisplayedChild(next);
        updateTabs(next == 1);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Falls back to the content container only when no anchor was set before attaching; an
        // anchor set earlier is kept.
        if (anchorView == null) anchorView = contentContainer;
    }
}
