// Stand-in for FBReader's ZLibrary (not served here): creating it with the application makes it
// the library instance the renderer uses. Only the members the app calls; the readers part
// extends these files.
package org.geometerplus.zlibrary.ui.android.library;

import android.app.Application;

public class ZLAndroidLibrary {
    private static ZLAndroidLibrary instance;
    private final Application application;

    public ZLAndroidLibrary(Application application) {
        this.application = application;
        instance = this;
    }

    public static ZLAndroidLibrary Instance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }
}
