/*
 * Routes a view's long click to one of two targets, chosen by kind.
 */
package unnamed;

import android.view.View;

import androidx.core.view.DragStartHelper;

public final class LongClickDispatcher implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public LongClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                // kind 0 forwards to the drag helper. Any other kind casts target to the other
                // type, so target must match kind or a ClassCastException follows.
                return ((DragStartHelper) this.target).onLongClick(view);
            default:
                return com.sigmob.sdk.nativead.b.d((com.sigmob.sdk.nativead.b) this.target, view);
        }
    }
}
