package unnamed;

import android.view.View;

import com.google.android.material.timepicker.TimePickerView;

public final class TimePickerClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // Only reads a static field, so a click has no other effect.
        int i = TimePickerView.b;
    }
}
