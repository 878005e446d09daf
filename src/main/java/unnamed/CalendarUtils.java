/*
 * Builds UTC Calendar values: a copy, a UTC view of an instant, and the start of a day. startOfDay
 * and getTodayCalendar use newUtcCalendar both to convert the instant and to make a cleared base.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

public final class CalendarUtils {
    /**
     * An independent copy with the same time and time zone.
     */
    public static Calendar copyOf(Calendar calendar) {
        return (Calendar) calendar.clone();
    }

    /**
     * A UTC calendar at the given calendar's instant, or cleared to the epoch when it is null.
     */
    public static Calendar newUtcCalendar(Calendar calendar) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (calendar == null) {
            // clear() resets every field, so the result is the epoch, 1970-01-01 00:00 UTC.
            utc.clear();
        } else {
            utc.setTimeInMillis(calendar.getTimeInMillis());
        }
        return utc;
    }

    /**
     * The UTC start of the calendar's day.
     */
    public static Calendar startOfDay(Calendar calendar) {
        Calendar raw = newUtcCalendar(calendar);
        // The base starts cleared, so setting only year, month and day leaves the time fields at
        // zero; for example, 5 March 23:30 UTC becomes 5 March 00:00 UTC.
        Calendar day = newUtcCalendar(null);
        day.set(raw.get(Calendar.YEAR), raw.get(Calendar.MONTH), raw.get(Calendar.DAY_OF_MONTH));
        return day;
    }

    public static Calendar getTodayCalendar() {
        // The date is taken in UTC, so at 01:00 in a zone eight hours ahead it is still the
        // previous day.
        return startOfDay(Calendar.getInstance());
    }
}
