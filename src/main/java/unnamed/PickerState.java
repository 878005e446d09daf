/*
 * Holds a month picker's list and bounds. setCurrentMonth turns a month into a list position
 * counted from the constraints' start, then posts the scroll to the RecyclerView.
 */
package unnamed;

import java.util.Calendar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A date picker's state: its month list, bounds and current month.
 */
public final class PickerState {
    public RecyclerView recyclerView;
    public PickerConstraints constraints;
    public MonthValue current;
    public AdCallback yearStyles;
    /** The list shown: 1 the days of the months, 2 the years. */
    public int selectorMode;

    /**
     * Makes month current and scrolls the list to it; position 0 is the constraints' start month.
     */
    public final void setCurrentMonth(MonthValue month) {
        current = month;
        Calendar start = constraints.start.firstOfMonth;
        Calendar target = month.firstOfMonth;
        // Month difference across years, with Calendar.MONTH counted from 0: a March start and a
        // January target one year later give 12 + 0 - 2 = 10.
        int position = (target.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
                + target.get(Calendar.MONTH) - start.get(Calendar.MONTH);
        // Posted so the scroll runs after the list's pending layout rather than during it.
        recyclerView.post(new ScrollToPositionTask(this, position));
    }

    public final void setSelectorMode(int mode) {
        selectorMode = mode;
    }
}
