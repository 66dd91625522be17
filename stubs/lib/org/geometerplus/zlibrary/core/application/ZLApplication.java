// Stand-in for FBReader (not served; a text renderer):
// the running reader application.
package org.geometerplus.zlibrary.core.application;

/**
 * initWindow does nothing in this stub, unlike FBReader, where it sets up the current view.
 */
public abstract class ZLApplication {
    private static ZLApplication instance;

    public interface SynchronousExecutor {
        void execute(Runnable action, Runnable uiPostAction);

        void executeAux(String key, Runnable action);
    }

    protected ZLApplication() {
        instance = this;
    }

    public static ZLApplication Instance() {
        return instance;
    }

    protected ZLApplicationWindow window;

    public void setWindow(ZLApplicationWindow window) {
        this.window = window;
    }

    public void initWindow() {
    }
}
