/*
 * Grows a view's top padding, and optionally its height, by the system bar top inset each time
 * insets are dispatched.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class TopInsetsListener implements OnApplyWindowInsetsListener {
    public final int topOffset;
    public final View target;
    public final int basePaddingTop;

    public TopInsetsListener(View target, int topOffset, int basePaddingTop) {
        this.topOffset = topOffset;
        this.target = target;
        this.basePaddingTop = basePaddingTop;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        View target = this.target;
        int topOffset = this.topOffset;
        // A negative topOffset leaves the height alone. For example, offset 56 with a 24 px inset
        // gives height 80.
        if (topOffset >= 0) {
            target.getLayoutParams().height = topOffset + systemBars.top;
            target.setLayoutParams(target.getLayoutParams());
        }

        // Padding is computed from the stored base, not the current padding, so repeated
        // dispatches don't stack: base 16 plus inset 24 is always 40.
        target.setPadding(target.getPaddingLeft(), this.basePaddingTop + systemBars.top, target.getPaddingRight(), target.getPaddingBottom());
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
