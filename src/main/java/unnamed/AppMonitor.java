package unnamed;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

/**
 * Watches the application for crashes: an uncaught exception on the main thread is logged, the
 * launcher activity is started again in a new task, and the exception is then handed to the
 * handler that was there before.
 */
public final class AppMonitor {

    private static final AppMonitor INSTANCE = new AppMonitor();

    private final Options options = new Options();
    private Application application;

    private AppMonitor() {
    }

    public static AppMonitor getInstance() {
        return INSTANCE;
    }

    public Options getOptions() {
        return options;
    }

    public void attach(Application app) {
        if (application != null) {
            return;
        }
        application = app;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            Log.e("AppMonitor", "uncaught exception in " + thread.getName(), error);
            Class<?> launcher = options.launcherActivity;
            if (launcher != null && thread == app.getMainLooper().getThread()) {
                Intent intent = new Intent(app, launcher)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                try {
                    app.startActivity(intent);
                } catch (RuntimeException ignored) {
                    // the process is going down anyway
                }
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    public static final class Options {
        public Class<?> launcherActivity;

        public void setLauncherActivity(Class<?> launcherActivity) {
            this.launcherActivity = launcherActivity;
        }
    }
}
