/*
 * One-shot layout listener that copies a content layout's height onto its scroll view's layout
 * params after the next layout pass, then requests a new layout.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public final class ScrollHeightSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final ScrollView scrollView;
    public final LinearLayout content;

    public ScrollHeightSyncListener(ScrollView scrollView, LinearLayout content, int mode) {
        this.mode = mode;
        this.scrollView = scrollView;
        this.content = content;
    }

    @Override
    public final void onGlobalLayout() {
        LinearLayout content = this.content;
        ScrollView scrollView = this.scrollView;
        // Both branches run the same steps, so mode does not change the behaviour.
        switch (this.mode) {
            case 0: {
                // The listener removes itself first, so the relayout it requests does not call it
                // again.
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollView.getLayoutParams().height = content.getHeight();
                scrollView.requestLayout();
                break;
            }
            default: {
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollView.getLayoutParams().height = content.getHeight();
                scrollView.requestLayout();
                break;
            }
        }
    }
}
