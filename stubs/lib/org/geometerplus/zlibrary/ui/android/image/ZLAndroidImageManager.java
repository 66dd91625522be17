// Stand-in for FBReader's ZLibrary image manager (not served here): creating it makes it the
// instance the renderer uses. Only the members the app calls; the readers part extends these files.
package org.geometerplus.zlibrary.ui.android.image;

public class ZLAndroidImageManager {
    private static ZLAndroidImageManager instance;

    public ZLAndroidImageManager() {
        instance = this;
    }

    public static ZLAndroidImageManager Instance() {
        return instance;
    }
}
