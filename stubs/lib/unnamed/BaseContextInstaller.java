// Stand-in for the MultiDex support library (not served here), under the name the app's code
// gives it. From API 21 on, the platform loads every dex file of the app itself, so install has
// nothing left to do.
package unnamed;

import android.content.Context;

public final class BaseContextInstaller {
    private BaseContextInstaller() {
    }

    public static void install(Context context) {
    }
}
