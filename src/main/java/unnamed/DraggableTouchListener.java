/*
 * Touch listener that drags a floating window and tells a tap from a drag. A down outside the
 * panel records the window's start position and whether the touch hit the anchor view. A move
 * shifts the layout params by the finger's travel and pushes them to the window manager. An up
 * fires the popup's click when the finger moved under 5 dp on each axis and the down was on the
 * anchor.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

public final class DraggableTouchListener implements View.OnTouchListener {
    public final FloatingWindow popup;
    public float downRawX;
    public float downRawY;
    public float touchDownRawY;
    public float touchDownRawX;
    public int initialX;
    public int initialY;
    public boolean clickCandidate;

    public DraggableTouchListener(FloatingWindow popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        FloatingWindow popup = this.popup;
        WindowManager.LayoutParams layoutParams = popup.layoutParams;
        // Without layout params there is no window to move, so the event is not consumed.
        if (layoutParams == null) return false;
        boolean ok = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downRawX = ev.getRawX();
                this.downRawY = ev.getRawY();
                // A down inside the panel records no drag start and returns false, leaving it to
                // the view.
                boolean insidePanel = FloatingWindow.isTouchInside(popup, ev.getRawX(), ev.getRawY());
                if (!insidePanel) {
                    View anchor = popup.anchorView;
                    float x = this.downRawX, y = this.downRawY;
                    if (anchor != null) {
                        int[] location = new int[2];
                        anchor.getLocationOnScreen(location);
                        Rect rect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
                        if (rect.contains((int) x, (int) y)) ok = true;
                    }
                    this.clickCandidate = ok;
                    this.initialX = layoutParams.x;
                    this.initialY = layoutParams.y;
                    this.touchDownRawX = ev.getRawX();
                    this.touchDownRawY = ev.getRawY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                float deltaX = ev.getRawX() - this.downRawX,
                        deltaY = ev.getRawY() - this.downRawY;
                // Example at 3 px per dp: a down at (100, 200) and an up at (103, 204) move 3 and
                // 4 px, both under 15, so a down on the anchor counts as a click.
                if (Math.abs(deltaX) < popup.dp(5.0f) && Math.abs(deltaY) < popup.dp(5.0f) && this.clickCandidate) {
                    popup.onClick();
                }
                // Reset so a later up cannot click without a new anchor down.
                this.clickCandidate = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: start x 40, finger from raw x 100 to 160, window x becomes 100.
                layoutParams.x = this.initialX + (int) (ev.getRawX() - this.touchDownRawX);
                layoutParams.y = this.initialY + (int) (ev.getRawY() - this.touchDownRawY);
                ViewManager windowManager = popup.windowManager;
                if (windowManager != null) {
                    windowManager.updateViewLayout(popup, layoutParams);
                }
                return true;
        }
        return false;
    }
}
