package unnamed;

/** Counts as the store cells show them, with thousands separators (1234 gives "1,234"). */
public final class NumberFormatUtil {

    private NumberFormatUtil() {
    }

    public static String formatCount(int count) {
        return DateFormatter.format(count);
    }
}
