/*
 * Moves an overlay window with the finger. On down it records the window position and the raw
 * screen point. On each move it offsets the window by the finger's travel and calls
 * updateViewLayout. On up, a short travel counts as a click. The view must be an AnalysisPanel in
 * mode 0 and a FloatingRecordView otherwise, because onTouch casts it to read the window manager
 * and params.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Drags an overlay window by its layout params: mode 0 the analysis panel, mode 1 the bubble.
 * A touch that moves less than 5 dp is a tap and clicks the view.
 */
public final class OverlayTouchListener implements View.OnTouchListener {
    public final View view;
    public final int mode;
    public int initialX;
    public int initialY;
    public float downRawX;
    public float downRawY;

    public OverlayTouchListener(View view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        WindowManager windowManager;
        WindowManager.LayoutParams params;
        if (mode == 0) {
            windowManager = ((AnalysisPanel) view).windowManager;
            params = ((AnalysisPanel) view).layoutParams;
        } else {
            windowManager = ((FloatingRecordView) view).windowManager;
            params = ((FloatingRecordView) view).layoutParams;
        }
        // Without params there is nothing to move, so the event is left unhandled.
        if (params == null) return false;
        // Tap threshold in pixels; for example, on a density-3 screen 5 dp is 15 px.
        float slop = 5f * view.getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = params.x;
                initialY = params.y;
                // Raw coordinates are relative to the screen, so they stay stable while the window
                // moves under the finger.
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The bubble sits at the top end: x grows leftwards there
                int dx = (int) (ev.getRawX() - downRawX);
                // Example in mode 1: with start x 40 and the finger 30 px to the right, the new x
                // is 10, so the window still follows the finger.
                params.x = mode == 1 ? initialX - dx : initialX + dx;
                params.y = initialY + (int) (ev.getRawY() - downRawY);
                // Only a view attached to a window can have its layout updated.
                if (windowManager != null && view.isAttachedToWindow()) windowManager.updateViewLayout(view, params);
                return true;
            case MotionEvent.ACTION_UP:
                // Both axes must stay under the slop; the window has already followed the finger,
                // so a tap shifts it by less than 5 dp.
                if (Math.abs(ev.getRawX() - downRawX) < slop && Math.abs(ev.getRawY() - downRawY) < slop) {
                    view.performClick();
                }
                return true;
            default:
                return false;
        }
    }
}
