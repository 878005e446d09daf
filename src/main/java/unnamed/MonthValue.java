/*
 * Normalises a Calendar to the first day of its month and caches that day's year and epoch millis.
 */
package unnamed;

import java.util.Calendar;

/**
 * A calendar month, kept as its first day.
 */
public final class MonthValue {
    public final Calendar firstOfMonth;
    public final int year;
    public final long timeInMillis;

    public MonthValue(Calendar calendar) {
        firstOfMonth = CalendarUtils.copyOf(calendar);
        // Only the day is reset; hour and minute stay as given, so timeInMillis is midnight only
        // if the input was.
        firstOfMonth.set(Calendar.DAY_OF_MONTH, 1);
        year = firstOfMonth.get(Calendar.YEAR);
        // Read after the day is set, so it is the instant of the month's first day.
        timeInMillis = firstOfMonth.getTimeInMillis();
    }

    /**
     * The month (0-11) of the year, starting at UTC midnight of its first day.
     */
    public static MonthValue of(int year, int month) {
        Calendar calendar = CalendarUtils.newUtcCalendar(null);
        calendar.set(year, month, 1);
        return new MonthValue(calendar);
    }
}
