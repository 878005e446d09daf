package unnamed;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.lang.ref.WeakReference;

public final class BottomAppBarLayoutListener implements View.OnLayoutChangeListener {
    public final BottomAppBar.Behavior behavior;
    public final WeakReference<BottomAppBar> viewRef;

    public BottomAppBarLayoutListener(BottomAppBar.Behavior behavior, BottomAppBar bar) {
        this.behavior = behavior;
        this.viewRef = new WeakReference<>(bar);
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (viewRef.get() == null) {
            view.removeOnLayoutChangeListener(this);
        } else {
            LayoutUtils.onLayoutChanged();
        }
    }
}
