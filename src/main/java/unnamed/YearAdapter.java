/*
 * A RecyclerView adapter that lists one year per row from the picker's constraints. Row count and
 * starting year come from calendarState.constraints, and each row is a TextView inflated from
 * mtrl_calendar_year. Binding sets the year text and a content description worded for the current
 * year or for other years, and reads the matching style from calendarState.yearStyles.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.pokerai.R;

import java.util.Calendar;
import java.util.Locale;

public final class YearAdapter extends RecyclerView.Adapter {
    public final PickerState calendarState;

    public YearAdapter(PickerState calendarState) {
        this.calendarState = calendarState;
    }

    @Override
    public final int getItemCount() {
        // Rows run from the start year up to yearCount years after it, one row per year.
        return this.calendarState.constraints.yearCount;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object style;
        TextViewHolder textViewHolder = (TextViewHolder) holder;
        // The position is an offset from the start year; for example, start year 100 at position 3
        // shows 103.
        int year = this.calendarState.constraints.start.year + position;
        // Formatting with the default locale means the digits follow the device's locale.
        textViewHolder.textView.setText(String.format(Locale.getDefault(), "%d", year));

        TextView textView = textViewHolder.textView;
        Context context = textView.getContext();
        // The current year gets its own accessibility description.
        String format = CalendarUtils.getTodayCalendar().get(Calendar.YEAR) == year ? String.format(context.getString(R.string.mtrl_picker_navigate_to_current_year_description), Integer.valueOf(year)) : String.format(context.getString(R.string.mtrl_picker_navigate_to_year_description), Integer.valueOf(year));
        textView.setContentDescription(format);
        AdCallback adCallback = this.calendarState.yearStyles;
        // Today's year is read again here, matching the earlier description choice, to pick
        // currentYearStyle over yearStyle.
        if (CalendarUtils.getTodayCalendar().get(Calendar.YEAR) == year) {
            style = adCallback.currentYearStyle;
        } else {
            style = adCallback.yearStyle;
        }

        throw null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // attachToRoot is false because RecyclerView attaches item views itself.
        TextView textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mtrl_calendar_year, viewGroup, false);

        return new TextViewHolder(textView);
    }
}
