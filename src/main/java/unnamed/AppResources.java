package unnamed;

/** Strings for generated bindings, in the app's current language. */
public final class AppResources {
    private AppResources() {
    }

    public static String getString(int resId) {
        return LocalizationHelper.getString(resId);
    }
}
