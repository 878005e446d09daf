/*
 * Clamps the floating panel's window position after each layout change. It computes the lowest y
 * at which the panel still fits on screen and sends new params to the WindowManager only when the
 * panel sits below that y.
 */
package unnamed;

import android.view.View;

/** Role 0: keeps the analysis panel on screen when its height changes. */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int role;
    public final Object target;

    public LayoutChangeListener(int role, Object target) {
        this.role = role;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        AnalysisPanel controller = (AnalysisPanel) target;
        // Returns early when the panel is detached or has no params or window manager, since
        // updateViewLayout needs an attached view.
        if (!controller.isAttachedToWindow() || controller.layoutParams == null || controller.windowManager == null) return;
        // E.g. a 2000 px screen and a 600 px panel give maxY 1400; Math.max keeps it at 0 when the
        // panel is taller than the screen.
        int maxY = Math.max(0, controller.getResources().getDisplayMetrics().heightPixels - (bottom - top));
        if (controller.layoutParams.y > maxY) {
            controller.layoutParams.y = maxY;
            controller.windowManager.updateViewLayout(controller, controller.layoutParams);
        }
    }
}
