/*
 * Click listener whose onClick does nothing, so taps have no effect.
 */
package unnamed;

import android.view.View;

public final class TimePickerClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}
