/*
 * Click handler that moves a month picker back one month, judged from the last visible page of its
 * recycler view.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Calendar;

public final class PreviousMonthClickListener implements View.OnClickListener {
    public final PickerState presenter;
    public final MonthPagerAdapter monthHolder;

    public PreviousMonthClickListener(PickerState presenter, MonthPagerAdapter monthHolder) {
        this.presenter = presenter;
        this.monthHolder = monthHolder;
    }

    @Override
    public final void onClick(View view) {
        // Targets one before the last visible position. At position 0, or with nothing visible
        // (-1), the index is negative and the click is ignored.
        int prevIndex = ((LinearLayoutManager) this.presenter.recyclerView.getLayoutManager()).findLastVisibleItemPosition() - 1;
        if (prevIndex >= 0) {
            // Page positions count months from the constraint start, so index 3 becomes the start
            // month plus three months.
            Calendar cal = CalendarUtils.copyOf(this.monthHolder.constraints.start.firstOfMonth);
            cal.add(Calendar.MONTH, prevIndex);
            this.presenter.setCurrentMonth(new MonthValue(cal));
        }
    }
}
