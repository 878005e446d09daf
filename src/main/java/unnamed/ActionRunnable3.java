/*
 * Runs one of several unrelated actions chosen by mode, casting target to the type that action
 * needs, so a mode paired with the wrong target type throws ClassCastException. Mode 0 runs a
 * wrapped runnable at background priority, 1 feeds cleared weak references into a cache, 2
 * advances a bottom sheet's settle step, 3 notifies a request lock's callback, and 4 ticks a
 * splash countdown. Any other value clicks a text field's end icon.
 */
package unnamed;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.bribeza.pokerai.R;
import com.bribeza.pokerai.SplashActivity;

import java.lang.ref.ReferenceQueue;

public final class ActionRunnable3 implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 4, negative ones included, takes the
     * default branch.
     */
    public final int mode;
    public final Object target;

    public ActionRunnable3(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The background priority stays set on this thread after the
                // wrapped runnable returns.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                ((Runnable) this.target).run();
                return;
            case 1:
                WeakResourceCache weakResourceCache = (WeakResourceCache) this.target;
                // Drains cleared references forever, restoring the interrupt flag when interrupted
                while (true) {
                    try {
                        // remove() blocks until a reference is enqueued, so this case never
                        // returns and occupies the running thread for good.
                        weakResourceCache.onEntryCleared((ResourceWeakReference) ((ReferenceQueue) weakResourceCache.reverseEntries).remove());
                    } catch (InterruptedException unused) {
                        Thread.currentThread().interrupt();
                    }
                }
            case 2:
                SheetSettleHelper sheetSettleHelper = (SheetSettleHelper) this.target;
                // The flag is reset at the start of every run, before the settle check decides
                // whether to reschedule.
                sheetSettleHelper.posted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetSettleHelper.behavior;
                // The sheet keeps its drag helper package-private
                ViewDragHelper viewDragHelper;
                try {
                    java.lang.reflect.Field field = BottomSheetBehavior.class.getDeclaredField("viewDragHelper");
                    field.setAccessible(true);
                    viewDragHelper = (ViewDragHelper) field.get(bottomSheetBehavior);
                } catch (ReflectiveOperationException e) {
                    // A missing or inaccessible field is handled like a finished settle, so the
                    // pending state is applied at once if the sheet is settling.
                    viewDragHelper = null;
                }
                // Keeps rescheduling while the drag helper is still settling. Once it stops, the
                // pending state is applied only if the sheet is still settling.
                if (viewDragHelper == null || !viewDragHelper.continueSettling(true)) {
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_SETTLING) {
                        bottomSheetBehavior.setState(sheetSettleHelper.pendingState);
                        return;
                    }
                    return;
                }
                sheetSettleHelper.scheduleState(sheetSettleHelper.pendingState);
                return;
            case 3:
                RequestLock requestLock = (RequestLock) this.target;
                requestLock.callback.onReady(requestLock);
                return;
            case 4:
                SplashActivity splashActivity = (SplashActivity) this.target;
                // Decrements before the check, so a countdown starting at 3 shows 2s, then 1s, and
                // calls finishSplash on the third tick.
                int remaining = splashActivity.countdownSeconds - 1;
                splashActivity.countdownSeconds = remaining;
                if (remaining > 0) {
                    splashActivity.skipButton.setText("\u8df3\u8fc7 " + splashActivity.countdownSeconds + "s");
                    // Reposts this same runnable one second later, which keeps the countdown
                    // going.
                    splashActivity.handler.postDelayed(this, 1000L);
                    return;
                }
                splashActivity.finishSplash();
                return;
            default:
                // The click goes to the end icon view found by id, and jumpDrawablesToCurrentState
                // skips its drawable state animations.
                View view = ((TextInputLayout) this.target).findViewById(R.id.text_input_end_icon);
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
        }
    }
}
