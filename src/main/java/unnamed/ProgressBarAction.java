package unnamed;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

/**
 * Runs one of four operations on the bar chosen by mode: show, delayed show, hide, and (any mode
 * above 2) delayed hide.
 */
public final class ProgressBarAction implements Runnable {
    public final int mode;

    public final ContentLoadingProgressBar bar;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                bar.show();
                break;
            }
            case 1: {
                bar.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                bar.hide();
                break;
            }
            default: {
                bar.setVisibility(View.GONE);
                break;
            }
        }
    }


    public ProgressBarAction(ContentLoadingProgressBar bar, int mode) {
        this.mode = mode;
        this.bar = bar;
    }
}
