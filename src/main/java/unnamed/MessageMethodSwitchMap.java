/*
 * Builds a lookup from method-kind constants to switch case numbers 1 to 7. The index is each
 * constant minus one, and any slot never assigned keeps 0.
 */
package unnamed;

public final class MessageMethodSwitchMap {
    public static final int[] switchMap = new int[LiteMessage.MethodKind.values().length];

    static {
        // Each assignment has its own catch, so a constant missing at run time raises a
        // NoSuchFieldError that skips only that slot and leaves the others filled.
        try {
            switchMap[LiteMessage.MethodKind.NEW_MUTABLE_INSTANCE - 1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[LiteMessage.MethodKind.NEW_BUILDER - 1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[LiteMessage.MethodKind.BUILD_MESSAGE_INFO - 1] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[LiteMessage.MethodKind.GET_DEFAULT_INSTANCE - 1] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[LiteMessage.MethodKind.GET_PARSER - 1] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[LiteMessage.MethodKind.GET_MEMOIZED_IS_INITIALIZED - 1] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[LiteMessage.MethodKind.SET_MEMOIZED_IS_INITIALIZED - 1] = 7;
        } catch (NoSuchFieldError ignored) {}
    }
}
