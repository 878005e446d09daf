package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

/**
 * Runs one of four static operations on the bar chosen by mode; any mode above 2 runs b.
 */
public final class ProgressBarAction implements Runnable {
    public final int mode;

    public final ContentLoadingProgressBar bar;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ContentLoadingProgressBar.d(bar);
                break;
            }
            case 1: {
                ContentLoadingProgressBar.c(bar);
                break;
            }
            case 2: {
                ContentLoadingProgressBar.a(bar);
                break;
            }
            default: {
                ContentLoadingProgressBar.b(bar);
                break;
            }
        }
    }


    public ProgressBarAction(ContentLoadingProgressBar bar, int mode) {
        this.mode = mode;
        this.bar = bar;
    }
}
