/*
 * Static helpers that convert between Date values, strings and counts for display. Parsing goes
 * through parseDate, which picks a SimpleDateFormat pattern by testing the input against regexes
 * and reads date-time text in GMT+07:00. Formatting goes through formatDate(date, pattern, locale,
 * timeZone), which builds a fresh formatter on each call via createDateFormat. The overloads that
 * take no zone pass null, so they format in the JVM default zone. The duration checks take
 * milliseconds, and now() supplies the current time.
 */
package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateFormatter {

    public static final Locale DEFAULT_LOCALE = Locale.US;

    // A Thai locale is constructed here but not kept.
    static {
        new Locale("th", "TH");
    }

    /**
     * Fixed offset applied when parsing date text and by the one- and two-argument
     * createDateFormat; Calendar-based methods such as toEndOfDay and now do not use it.
     */
    public static final TimeZone GMT7_ZONE = TimeZone.getTimeZone("GMT+07:00");

    /** A count as the screens show it, with thousands separators, e.g. 1234 gives "1,234". */
    public static String format(int count) {
        // Formats with US grouping, so -1234567 gives "-1,234,567". An int argument resolves to
        // this overload rather than to format(long), which formats a date.
        return java.text.NumberFormat.getIntegerInstance(DEFAULT_LOCALE).format(count);
    }

    public static Date toEndOfDay(final Date param) {
        Calendar cal = Calendar.getInstance(DEFAULT_LOCALE);
        cal.setTime(param);
        // Only an exact midnight (hour, minute and second all zero, milliseconds not checked) in
        // the JVM default zone moves to 23:59:59 of the same day; any other time comes back
        // unchanged.
        if (cal.get(Calendar.HOUR_OF_DAY) == 0 && cal.get(Calendar.MINUTE) == 0 && cal.get(Calendar.SECOND) == 0)
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        return cal.getTime();
    }

    public static String formatHms(int i) {
        // Splits a second count, so 3725 gives h=1, m=2, s=5 and "01:02:05". Hours are not capped,
        // so 360000 gives "100:00:00". Integer division truncates toward zero, so every negative
        // input yields "00:00:00".
        int h = i / 3600;
        int m = (i - h * 3600) / 60;
        int s = i - (h * 3600 + m * 60);
        String hour = "00:";
        String min = "00:";
        String second = "00";
        if (h <= 0) {
            hour = "00:";
        } else if (h < 10) {
            hour = "0" + h + ":";
        } else {
            hour = h + ":";
        }
        if (m >= 0 && m < 10) {
            min = "0" + m + ":";
        } else if (m >= 10) {
            min = m + ":";
        }
        if (s < 0) {
            second = "00";
        } else if (s < 10) {
            second = "0" + s;
        } else {
            second = s + "";
        }
        return hour + min + second;
    }

    public static Calendar newCalendar() {
        return GregorianCalendar.getInstance(DEFAULT_LOCALE);
    }

    public static String currentDateTimeString() {
        return DateFormatProvider.dateTimeFormat().format(now());
    }

    public static byte[] currentDateTimeBytes() {
        // getBytes() with no argument encodes in the platform default charset.
        return currentDateTimeString().getBytes();
    }

    /** Creates a date format for the given pattern (always in GMT+07:00). */
    public static DateFormat createDateFormat(String format)
    {
        return createDateFormat(format, DEFAULT_LOCALE, GMT7_ZONE);
    }

    public static DateFormat createDateFormat(String format, Locale locale) {
        return createDateFormat(format, locale, GMT7_ZONE);
    }

    /** Creates a date format for the given pattern; the time zone is set only when not null. */
    public static DateFormat createDateFormat(String format, Locale locale, TimeZone timeZone) {
        // Each call builds a new instance, so no formatter state is shared between calls.
        SimpleDateFormat df = new SimpleDateFormat(format, locale);
        // With a null zone the formatter keeps the JVM default zone, and the formatDate overloads
        // without a zone rely on this.
        if(timeZone != null) {
            df.setTimeZone(timeZone);
        }
        return df;
    }

    public static Date parseNullableDate(String dateString) {
        if("null".equals(dateString))
            return null;
        else
            return parseDate(dateString);
    }

    public static Date parseDate(String src) {
        return parseDate(src, DEFAULT_LOCALE);
    }

    public static Date parseDate(String src, Locale locale) {
        // Null, empty and the literal "null" give null. Any other input yields a Date, with the
        // epoch Date(0) standing for text that could not be read.
        if (src == null || "null".equals(src) || src.isEmpty()) return null;

        Date ret = null;

        String pattern = "\\d+([.]\\d+)?";
        Pattern p = Pattern.compile(pattern, Pattern.DOTALL);
        Matcher m = p.matcher(src);
        // A string of whole digits is taken as Unix seconds, so "90" gives Date(90000). A decimal
        // part, or a number too long for a long, makes parseLong throw. That text then falls
        // through to the pattern checks, matches none of them, and ends as Date(0).
        if (m.matches()) {
            try {
                long millis = Long.parseLong(src);
                ret = new Date(millis * 1000);
            } catch (NumberFormatException e) {
                // Case Unix Timestamp Parse Error
            }
            if (ret != null) return ret;
        }

        String pattern_dt = null;

        // The checks run longest first because find() also succeeds on a prefix: text shaped
        // yyyy-MM-dd HH:mm:ss also contains a yyyy-MM-dd HH:mm match. Because find() allows extra
        // text around the match, parse ignores trailing text but fails on leading text.
        if (matchesPattern(src, "\\d\\d\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d\\d\\d"))
            pattern_dt = "yyyy-MM-dd HH:mm:ss.SSS";
        else if (matchesPattern(src, "\\d\\d\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"))
            pattern_dt = "yyyy-MM-dd HH:mm:ss";
        else if (matchesPattern(src, "\\d\\d\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d"))
            pattern_dt = "yyyy-MM-dd HH:mm";
        else if (matchesPattern(src, "\\d\\d\\d\\d-\\d\\d-\\d\\d"))
            pattern_dt = "yyyy-MM-dd";

        if (pattern_dt != null) {
            SimpleDateFormat df = new SimpleDateFormat(pattern_dt, locale);
            df.setTimeZone(GMT7_ZONE);
            try {
                ret = df.parse(src);
            } catch (ParseException e) {
                // On a parse failure the stack trace is printed and the epoch is returned instead
                // of null.
                e.printStackTrace();
                ret = new Date(0);
            }
        } else {
            ret = new Date(0);
        }

        return ret;
    }

    /** The date in the given pattern (default locale). */
    public static String format(Date date, String pattern) {
        return formatDate(date, pattern, DEFAULT_LOCALE);
    }

    public static String formatDate(Date date) {
        return formatDateOnly(date, DEFAULT_LOCALE);
    }

    public static String formatDate(long timeMillis) {
        return formatDate(new Date(timeMillis));
    }

    public static String formatDate(Date date, String pattern, Locale locale)
            {
        return formatDate(date, pattern, locale, null);
    }

    public static String formatDate(Date date, String pattern, Locale locale, TimeZone timeZone) {
        // A null date formats as an empty string rather than throwing.
        if(date == null)
            return "";

        final DateFormat df = createDateFormat(pattern, locale, timeZone);
        return df.format(date);
    }

    public static String formatDateOnly(Date date, Locale locale) {
        return formatDate(date, "yyyy-MM-dd", locale);
    }

    public static String formatDateTimeMillis(Date date) { return formatDate(date, "yyyy-MM-dd HH:mm:ss.SSS", DEFAULT_LOCALE); }

    public static String formatDateTime(Date date) {
        return formatDateTime(date, DEFAULT_LOCALE);
    }

    public static String formatDateTime(Date date, Locale locale) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss", locale);
    }

    public static long timeUntilDayAfter(Date time, long init_time) {
        if (time == null) return 0;

        // Gives the milliseconds from now until one day (86,400,000 ms) after time, shifted by
        // init_time. For example, time equal to now with init_time 0 gives 86,400,000. The result
        // goes negative once that moment has passed.
        return time.getTime() - now().getTime() + init_time +(1000*60*60*24);
    }

    public static boolean matchesPattern(String src, String pattern) {
        Pattern p = Pattern.compile(pattern, Pattern.DOTALL);
        Matcher m = p.matcher(src);

        // find() reports a match anywhere in src, not a whole-string match, and the pattern is
        // compiled again on every call.
        return m.find();
    }

    /**
     * @return true ถ้าเวลาที่ส่งมาน้อยกว่า 1 วัน
     */
    public static boolean isLessThanOneDay(long millis) {
        // toDays truncates, so 86,399,999 ms counts as 0 days and gives true; negative values also
        // give true.
        return TimeUnit.MILLISECONDS.toDays(millis) < 1;
    }

    /**
     * @return true ถ้าเวลาที่ส่งมาน้อยกว่า 1 ชั่วโมง
     */
    public static boolean isLessThanOneHour(long millis) {
        return TimeUnit.MILLISECONDS.toHours(millis) < 1;
    }

    /**
     * @return true ถ้าเวลาที่ส่งมามากกว่าหรือเท่ากับ minutes นาที
     */
    public static boolean isAtLeastMinutes(long millis, int minutes) {
        // Truncation means 119,999 ms counts as one minute, so minutes=2 gives false.
        return TimeUnit.MILLISECONDS.toMinutes(millis) >= minutes;
    }

    /**
     * @return true ถ้าเวลาที่ส่งมามากกว่าหรือเท่ากับ seconds วินาที
     */
    public static boolean isAtLeastSeconds(long millis, int seconds) {
        return TimeUnit.MILLISECONDS.toSeconds(millis) >= seconds;
    }

    /**
     * @return true ถ้าเวลาที่ส่งมามากกว่า 30 วัน
     */
    public static boolean isMoreThanThirtyDays(long millis) {
        // The whole-day count must exceed 30, so anything under 31 days (2,678,400,000 ms) gives
        // false.
        return TimeUnit.MILLISECONDS.toDays(millis) > 30;
    }

    public static Date now() {
        return newCalendar().getTime();
    }

    /** The date as the screens show it (formatDate). */
    public static String format(Date date) {
        return formatDate(date);
    }

    /**
     * Treats the long as epoch milliseconds and prints yyyy-MM-dd, unlike format(int), which
     * prints a grouped count.
     */
    public static String format(long timeMillis) {
        return formatDate(new Date(timeMillis));
    }
}
