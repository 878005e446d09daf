/*
 * Tracks vertical drags on a child of a CoordinatorLayout. On ACTION_DOWN, onInterceptTouchEvent
 * decides whether a drag may start and records where it started and which pointer made it. On a
 * later move it claims the gesture once the finger passes the touch slop. onTouchEvent then
 * follows the active pointer and moves tracking to the other pointer when one lifts. Both methods
 * share isDragging, lastTouchY, activePointerId and a lazily obtained VelocityTracker that each
 * handled event is fed into.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.Reference;

public abstract class AppBarDragHelper extends OffsetBehavior {
    /**
     * Obtained when a drag starts; set back to null only after it is recycled in onTouchEvent's
     * reset branch.
     */
    public VelocityTracker velocityTracker;
    public boolean isDragging;
    public int lastTouchY;
    public int activePointerId;
    /**
     * -1 means not read yet; filled once from ViewConfiguration on the first intercepted event,
     * because a Context is only reachable through the parent there.
     */
    public int touchSlop = -1;
    /**
     * When set, a drag may start only if the referenced view is still reachable, shown and unable
     * to scroll further up.
     */
    public Reference lastNestedScrollingChildRef;

    public AppBarDragHelper() {
    }

    public AppBarDragHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }
        // A move claims the gesture only when already dragging and the finger has gone past the
        // slop from lastTouchY; with slop 8 and lastTouchY 100, y 109 gives 9 and returns true,
        // while y 105 does not.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && this.isDragging) {
            // -1 means no pointer is tracked, and findPointerIndex gives -1 once that pointer has
            // left the event, so both cases decline to intercept.
            if (this.activePointerId == -1) {
                return false;
            }
            int pointerIndex = ev.findPointerIndex(this.activePointerId);
            if (pointerIndex == -1) {
                return false;
            }
            int y = (int) ev.getY(pointerIndex);
            int yDiff = Math.abs(y - this.lastTouchY);
            if (yDiff > this.touchSlop) {
                this.lastTouchY = y;
                return true;
            }
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.activePointerId = -1;
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            if (child != null) {
                Fallback.fail();
                return false;
            }
            // canScrollVertically(-1) is false when the view is at its top, so a drag starts only
            // when the list can't scroll further up; a cleared reference blocks the drag.
            Reference reference = this.lastNestedScrollingChildRef;
            boolean canDrag = true;
            if (reference != null) {
                View scrollingView = (View) reference.get();
                canDrag = scrollingView != null && scrollingView.isShown() && !scrollingView.canScrollVertically(-1);
            }
            // The touch must also fall inside the child's bounds; only then are the start y and
            // the first pointer's id recorded.
            isDragging = canDrag && parent.isPointInChildBounds(child, x, y);
            if (this.isDragging) {
                this.lastTouchY = y;
                this.activePointerId = ev.getPointerId(0);
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }
            }
        }
        // Every event seen here, including the down that started the drag, goes to the tracker so
        // that velocity reads cover the whole gesture.
        if (this.velocityTracker != null) {
            this.velocityTracker.addMovement(ev);
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout coordinatorLayout, View appBarLayout, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                int activePointerIndex = event.findPointerIndex(this.activePointerId);
                if (activePointerIndex == -1) {
                    return false;
                }
                this.lastTouchY = (int) event.getY(activePointerIndex);
                appBarLayout.getClass();
                Fallback.fail();
                return false;

            case MotionEvent.ACTION_UP:
                if (this.velocityTracker != null) {
                    this.velocityTracker.addMovement(event);
                    // 1000 gives velocities in pixels per second.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    this.velocityTracker.getYVelocity(this.activePointerId);
                    appBarLayout.getClass();
                    Fallback.fail();
                    return false;
                }
                // falls through

            case MotionEvent.ACTION_CANCEL:
                // Reached on cancel, and on up when no tracker exists; clears all gesture state so
                // the next down starts fresh.
                this.isDragging = false;
                this.activePointerId = -1;
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;

            // Tracking moves to the other pointer (index 1 if index 0
            // lifted, else 0), and lastTouchY is rounded to the nearest pixel.
            case MotionEvent.ACTION_POINTER_UP:
                int newIndex = event.getActionIndex() == 0 ? 1 : 0;
                this.activePointerId = event.getPointerId(newIndex);
                this.lastTouchY = (int) (event.getY(newIndex) + 0.5F);
                break;

            default:
                break;
        }

        if (this.velocityTracker != null) {
            this.velocityTracker.addMovement(event);
        }

        // True while dragging, which keeps the rest of the gesture coming to this behavior.
        return this.isDragging;
    }
}
