/*
 * Setting it as a view's click listener makes that view consume the taps itself.
 */
package unnamed;

import android.view.View;

/**
 * Takes a tap and does nothing, so it goes no further.
 */
public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
