// Stand-in for FBReader (not served; a text renderer): runs reader work for the screen.
package org.geometerplus.android.util;

import android.app.Activity;

import org.geometerplus.zlibrary.core.application.ZLApplication;

public abstract class UIUtil {
    public static ZLApplication.SynchronousExecutor createExecutor(Activity activity, String key) {
        return new ZLApplication.SynchronousExecutor() {
            @Override
            public void execute(Runnable action, Runnable uiPostAction) {
                // Runs here on the calling thread, showing no progress dialog.
                action.run();
                if (uiPostAction != null) activity.runOnUiThread(uiPostAction);
            }

            @Override
            public void executeAux(String key, Runnable action) {
                action.run();
            }
        };
    }
}
