package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.datepicker.MaterialCalendarGridView;

public final class CalendarItemClickListener implements AdapterView.OnItemClickListener {
    public final MonthPagerAdapter owner;
    public final MaterialCalendarGridView gridView;

    public CalendarItemClickListener(MonthPagerAdapter owner, MaterialCalendarGridView gridView) {
        this.owner = owner;
        this.gridView = gridView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MaterialCalendarGridView materialCalendarGridView = this.gridView;
        CalendarAdapter adapter = materialCalendarGridView.a();
        // Only positions inside the adapter's first-to-last day range are handled; clicks outside
        // that range do nothing.
        if (position >= adapter.firstPosition() && position <= adapter.lastPosition()) {
            DayClickHandler handler = this.owner.dayClickHandler;
            // Compares the clicked item's value with the validator's start.
            if (materialCalendarGridView.a().getItem(position) >= handler.calendar.constraints.validator.start) {
                throw null;
            }
        }
    }
}
