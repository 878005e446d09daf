/*
 * LinearLayoutManager whose smooth scrolls each build a fresh LinearSmoothScroller from the
 * RecyclerView's context and aim it at the requested position. The state argument is not used. The
 * class is abstract, so subclasses are what get instantiated.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SmoothScrollLayoutManager extends LinearLayoutManager
{
    @Override
    public final void smoothScrollToPosition(final RecyclerView recyclerView, final RecyclerView.State state, final int targetPosition) {
        final RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(targetPosition);
        this.startSmoothScroll(scroller);
    }

    public SmoothScrollLayoutManager(final Context context, final int orientation, final boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
