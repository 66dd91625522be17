package unnamed;

import java.util.Calendar;

/** The day-of-month field of a calendar, read and set (a day outside the month rolls into the next or last one). */
public final class CalendarHelper {
    private CalendarHelper() {
    }

    public static int getDayOfMonth(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static void setDayOfMonth(Calendar calendar, int day) {
        calendar.set(Calendar.DAY_OF_MONTH, day);
    }
}
