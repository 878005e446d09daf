package unnamed;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarLayoutListener implements View.OnLayoutChangeListener {
    public final BottomAppBar.Behavior behavior;

    public BottomAppBarLayoutListener(BottomAppBar.Behavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        if (behavior.i.get() == null) {
            view.removeOnLayoutChangeListener(this);
        } else {
            LayoutUtils.onLayoutChanged();
        }
    }
}
