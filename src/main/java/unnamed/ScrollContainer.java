/*
 * Caps the scroll view's height and keeps the parent's width constraint as it is.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/** Scroll view for the analysis text, at most 45% of the screen high so the panel stays on screen. */
public final class ScrollContainer extends ScrollView {

    public ScrollContainer(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by AT_MOST 45% of the display height, so 2000 px
        // gives 900 px and shorter content still wraps.
        int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.45f);
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
    }
}
