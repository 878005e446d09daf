/*
 * Holds the views of the floating analysis panel and switches between its Dou Dizhu and Guandan
 * layouts. OverlayService builds the views and assigns the fields, then calls setGuandanMode and
 * updateResult. A tap on a seat option hides the picker and reports the seat to the landlord
 * listener. The dp and createButton helpers size and style those views.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribeza.pokerai.OverlayService;

/**
 * The analysis panel: the landlord picker (Dou Dizhu), the level button and rank grid (Guandan)
 * and the result text. OverlayService builds its views; this class holds them and switches them.
 */
public final class AnalysisPanel extends LinearLayout {
    /**
     * True while the level picker's rank grid is open. Every mode switch resets it to false.
     */
    public boolean levelPickerShown;
    /**
     * Set once a seat option is tapped and never cleared here.
     */
    public boolean landlordChosen;
    public String[] rankLabels;
    public LinearLayout landlordContainer;
    public TextView levelButton;
    public LinearLayout rankGrid;
    public TextView resultText;
    public ScrollContainer scrollContainer;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    // guandanMode: Guandan mode asked for; guandanLayout: Guandan layout applied
    public boolean guandanMode;
    public boolean guandanLayout;
    public AnalysisPanelListener closeListener;
    public LandlordSelectedCallback landlordListener;

    public AnalysisPanel(OverlayService service) {
        super(service);
    }

    /**
     * Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
     */
    public final int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public final TextView createButton(Context context, String text, int fillColor, int strokeColor, int textColor, float heightDp, float textSp) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(textColor);
        // textSp is applied in DIP units, so the label size does not follow the user's font scale.
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSp);
        button.setGravity(Gravity.CENTER);
        button.setIncludeFontPadding(false);
        // A height of 0 or less leaves the minimum height unset.
        if (heightDp > 0) button.setMinHeight(dp(heightDp));
        GradientDrawable background = new GradientDrawable();
        background.setColor(fillColor);
        background.setStroke(dp(1f), strokeColor);
        background.setCornerRadius(dp(4f));
        button.setBackground(background);
        button.setClickable(true);
        return button;
    }

    // One row of the "谁是地主？" picker; seat 0 我, 1 上家, 2 下家
    public final View createSeatOption(String label, int seat, int textColor, int strokeColor) {
        // Each option is a full-width row 20dp tall with 9-unit text and a 3dp gap below it.
        TextView option = createButton(getContext(), label, -266130632, strokeColor, textColor, 20f, 9f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(20f));
        params.bottomMargin = dp(3f);
        option.setLayoutParams(params);
        // The tap hides the whole picker, not just this row. The seat is reported only if a
        // listener is set.
        option.setOnClickListener(view -> {
            landlordChosen = true;
            landlordContainer.setVisibility(View.GONE);
            if (landlordListener != null) landlordListener.onLandlordSelected(seat);
        });
        return option;
    }

    public final void updateResult(String text) {
        resultText.setText(text);
        resultText.setVisibility(View.VISIBLE);
        scrollContainer.setVisibility(View.VISIBLE);
        // The scroll goes back to the top so new text starts at its first line.
        scrollContainer.scrollTo(0, 0);
    }

    public final void setOnLandlordSelectedListener(LandlordSelectedCallback listener) {
        this.landlordListener = listener;
    }

    public final void setOnCloseListener(AnalysisPanelListener listener) {
        this.closeListener = listener;
    }

    // Guandan shows the level button, Dou Dizhu the landlord picker (as the round reset does)
    public final void setGuandanMode(boolean guandan) {
        // Returns early only when both the requested and the applied flags already match, so the
        // layout is reapplied whenever they differ.
        if (guandan == guandanMode && guandan == guandanLayout) return;
        guandanMode = guandan;
        guandanLayout = guandan;
        landlordContainer.setVisibility(guandan ? View.GONE : View.VISIBLE);
        levelButton.setVisibility(guandan ? View.VISIBLE : View.GONE);
        // Every switch closes the rank grid and clears the picker flag.
        rankGrid.setVisibility(View.GONE);
        levelPickerShown = false;
        // Only Guandan forces the result text visible. Dou Dizhu leaves its visibility as it was.
        if (guandan) resultText.setVisibility(View.VISIBLE);
    }
}
