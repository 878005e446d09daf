package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.lang.reflect.Field;

/**
 * Posts a pending state change for a bottom or side sheet on the next animation frame.
 */
public final class SheetSettleHelper {
    /**
     * Shared by both constructors. Only the runnable type and the sheet kind differ.
     */
    public final Runnable postAction;
    public final CoordinatorLayout.Behavior behavior;
    public boolean posted;
    public int pendingState;
    /**
     * 0 means the behavior is a BottomSheetBehavior, and 1 means it is a SideSheetBehavior.
     * scheduleState casts on this value.
     */
    public final int sheetKind;

    public SheetSettleHelper(BottomSheetBehavior bottomSheetBehavior) {
        this.sheetKind = 0;
        this.posted = false;
        this.behavior = bottomSheetBehavior;

        postAction = new ActionRunnable3(2, this);
    }

    public SheetSettleHelper(SideSheetBehavior sideSheetBehavior) {
        this.sheetKind = 1;
        this.posted = false;
        this.behavior = sideSheetBehavior;

        postAction = new TaskRunnable(19, this);
    }


    /**
     * If there is no reference or its target is gone, the call returns without recording state.
     */
    public final void scheduleState(int state) {
        switch (sheetKind) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.behavior;
                Reference reference = viewRef(BottomSheetBehavior.class, bottomSheetBehavior);
                if (reference == null || reference.get() == null) {
                    return;
                }
                this.pendingState = state;
                // While posted is true, further calls only overwrite pendingState. So no second
                // action is queued, and the queued one reads the latest state.
                if (!this.posted) {
                    ViewCompat.postOnAnimation((View) reference.get(), this.postAction);
                    this.posted = true;
                    return;
                }
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.behavior;
                Reference reference2 = viewRef(SideSheetBehavior.class, sideSheetBehavior);
                if (reference2 == null || reference2.get() == null) {
                    return;
                }
                // Same coalescing as the bottom-sheet branch, applied to the side sheet's
                // reference.
                this.pendingState = state;
                if (!this.posted) {
                    ViewCompat.postOnAnimation((View) reference2.get(), this.postAction);
                    this.posted = true;
                    return;
                }
                return;
        }

    }

    // Both behaviors keep their view reference to themselves: read by name.
    static Reference viewRef(final Class owner, final Object behavior) {
        try {
            final Field field = owner.getDeclaredField("viewRef");
            field.setAccessible(true);
            return (Reference) field.get(behavior);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
