package unnamed;

import java.util.Calendar;

public final class CalendarUtils {
    /**
     * An independent copy with the same time and time zone.
     */
    public static Calendar copyOf(Calendar calendar) {
        return (Calendar) calendar.clone();
    }
}
