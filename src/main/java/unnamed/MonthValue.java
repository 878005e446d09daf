package unnamed;

import java.util.Calendar;

/**
 * A calendar month, kept as its first day.
 */
public final class MonthValue {
    public final Calendar firstOfMonth;

    public MonthValue(Calendar calendar) {
        firstOfMonth = CalendarUtils.copyOf(calendar);
        firstOfMonth.set(Calendar.DAY_OF_MONTH, 1);
    }
}
