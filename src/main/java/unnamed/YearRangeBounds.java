/*
 * Static initializer computes start-of-day instants for month values 1900/0 and 2100/11; selection
 * starts unset.
 */
package unnamed;

import java.util.Calendar;

public final class YearRangeBounds {
    public Long selection = null;

    static {
        // Each bound loads its instant into its own Calendar from newUtcCalendar before startOfDay
        // trims it to the day start.
        long yearRangeStart = MonthValue.of(1900, 0).timeInMillis;
        Calendar utcStartCal = CalendarUtils.newUtcCalendar(null);
        utcStartCal.setTimeInMillis(yearRangeStart);
        long startMsFromUtcStart = CalendarUtils.startOfDay(utcStartCal).getTimeInMillis();
        long yearRangeEnd = MonthValue.of(2100, 11).timeInMillis;
        Calendar utcEndCal = CalendarUtils.newUtcCalendar(null);
        utcEndCal.setTimeInMillis(yearRangeEnd);
        long endMsFromUtcEnd = CalendarUtils.startOfDay(utcEndCal).getTimeInMillis();
    }
}
