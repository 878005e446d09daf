package unnamed;

import android.view.View;

import androidx.core.math.MathUtils;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;

public final class BottomSheetDragCallback extends ViewDragHelper.Callback {
    public final BottomSheetBehavior sheet;

    public BottomSheetDragCallback(final BottomSheetBehavior bottomSheetBehavior) {
        super();
        sheet = bottomSheetBehavior;
    }

    @Override
    public final int clampViewPositionHorizontal(final View view, final int left, final int dx) {
        // Returning the current left locks the sheet horizontally.
        return view.getLeft();
    }

    @Override
    public final int clampViewPositionVertical(final View view, final int top, final int dy) {
        // Keeps top between sheet.g() and the vertical drag range.
        return MathUtils.clamp(top, sheet.g(), getViewVerticalDragRange(view));
    }

    @Override
    public final int getViewVerticalDragRange(final View view) {
        final BottomSheetBehavior sheet = this.sheet;
        if (sheet.I) {
            return sheet.T;
        }
        return sheet.G;
    }

    @Override
    public final void onViewDragStateChanged(final int state) {
        // 1 is ViewDragHelper.STATE_DRAGGING; sheet.j(1) is called only when sheet.K is set.
        if (state == 1) {
            final BottomSheetBehavior sheet = this.sheet;
            if (sheet.K) {
                sheet.j(1);
            }
        }
    }

    @Override
    public final void onViewPositionChanged(final View view, final int left, final int top, final int dx, final int dy) {
        this.sheet.d(top);
    }

    @Override
    public final void onViewReleased(final View view, final float xVelocity, final float yVelocity) {
        // Starts as 6, half-expanded. The branches below may switch to 3 (expanded), 4 (collapsed)
        // or 5 (hidden).
        int targetState = 6;
        final BottomSheetBehavior sheet = this.sheet;
        // An upward fling skips to the last branches. It always expands when sheet.b is set;
        // otherwise it expands only with top at or above sheet.E.
        if (!(yVelocity < 0.0f)) {
            if (sheet.I && sheet.k(view, yVelocity)) {
                // A mostly vertical fling faster than sheet.d hides the sheet; anything slower is
                // settled by position.
                if (!(Math.abs(xVelocity) < Math.abs(yVelocity)) || !(yVelocity > sheet.d)) {
                    final int top = view.getTop();
                    // Above the midpoint of sheet.g() and sheet.T the sheet stays visible; below
                    // it the sheet hides.
                    if (top <= (sheet.g() + sheet.T) / 2) {
                        if (sheet.b || Math.abs(view.getTop() - sheet.g()) < Math.abs(view.getTop() - sheet.E)) {
                            targetState = 3;
                        }
                    } else {
                        targetState = 5;
                    }
                } else {
                    targetState = 5;
                }
            } else if (yVelocity != 0.0f && !(Math.abs(xVelocity) > Math.abs(yVelocity))) {
                // Downward, mostly vertical fling. With sheet.b it collapses; otherwise it
                // collapses when at least as close to sheet.G as to sheet.E.
                if (sheet.b) {
                    targetState = 4;
                } else {
                    final int top = view.getTop();
                    if (Math.abs(top - sheet.E) >= Math.abs(top - sheet.G)) {
                        targetState = 4;
                    }
                }
            } else {
                // With zero or mostly horizontal velocity, the sheet settles toward the nearer
                // resting position. Equal distances give collapsed.
                final int top = view.getTop();
                if (sheet.b) {
                    if (Math.abs(top - sheet.D) < Math.abs(top - sheet.G)) {
                        targetState = 3;
                    } else {
                        targetState = 4;
                    }
                } else if (top < sheet.E) {
                    if (top < Math.abs(top - sheet.G)) {
                        targetState = 3;
                    }
                } else if (Math.abs(top - sheet.E) >= Math.abs(top - sheet.G)) {
                    targetState = 4;
                }
            }
        } else if (!sheet.b) {
            final int top = view.getTop();
            System.currentTimeMillis();
            if (top <= sheet.E) {
                targetState = 3;
            }
        } else {
            targetState = 3;
        }
        sheet.l(view, targetState, true);
    }

    @Override
    public final boolean tryCaptureView(final View child, final int pointerId) {
        final BottomSheetBehavior sheet = this.sheet;
        final int state = sheet.L;
        // A drag already in progress blocks a second capture.
        if (state == 1) {
            return false;
        }
        if (sheet.a0) {
            return false;
        }
        // While expanded, the pointer matching sheet.Y is not captured if the view held by sheet.V
        // can still scroll up. That gesture is left to that view.
        if (state == 3 && sheet.Y == pointerId) {
            final Reference scrollingRef = sheet.V;
            final View scrollingChild;
            if (scrollingRef != null) {
                scrollingChild = (View) scrollingRef.get();
            } else {
                scrollingChild = null;
            }
            if (scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
                return false;
            }
        }
        System.currentTimeMillis();
        final Reference viewRef = sheet.U;
        // Only the view held by sheet.U is captured; a null or cleared reference refuses every
        // view.
        return viewRef != null && viewRef.get() == child;
    }
}
