/*
 * Scrolls the hall-of-fame list 2 pixels every 40 ms and jumps back to the top at the end. The
 * task reposts itself on the activity's main handler until it is removed from that handler.
 */
package unnamed;

import android.widget.ScrollView;

import com.bribeza.pokerai.MainActivity;

/**
 * Mode 0 scrolls the hall-of-fame list slowly, back to the top at its end, until it is removed from
 * the activity's handler.
 */
public final class AutoScrollTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final ScrollView scrollView;

    public AutoScrollTask(int mode, MainActivity activity, ScrollView scrollView) {
        this.mode = mode;
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        ScrollView scrollView = this.scrollView;
        if (scrollView.canScrollVertically(1)) {
            // 2 pixels every 40 ms is about 50 pixels a second.
            scrollView.scrollBy(0, 2);
        } else {
            scrollView.scrollTo(0, 0);
        }
        // The repost is unconditional, so only removing this runnable from mainHandler stops the
        // loop. mode is not read.
        activity.mainHandler.postDelayed(this, 40L);
    }
}
