package com.belroto.meb.pinlock;

import android.content.Intent;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities: when a PIN is set and the app comes back after more than
 * {@link #LOCK_TIMEOUT_MS} in the background, the PIN screen is shown before anything else.
 */
public class BaseActivity extends AppCompatActivity {

    public static final long LOCK_TIMEOUT_MS = 10_000L;

    /** Told when an activity of the app comes to the front or leaves it. */
    public interface LifeCycleListener {
        void onActivityResumed(BaseActivity activity);

        void onActivityPaused(BaseActivity activity);
    }

    private static LifeCycleListener listener;
    /** Uptime of the last pause of any BaseActivity, 0 while one is in front or none was. */
    private static long pausedAt;
    /** True from the start of the PIN screen until the next resume of a BaseActivity. */
    private static boolean lockLaunched;

    public static void setListener(LifeCycleListener lifeCycleListener) {
        listener = lifeCycleListener;
    }

    @Override
    protected void onResume() {
        super.onResume();
        long now = SystemClock.elapsedRealtime();
        boolean wasAway = !lockLaunched && pausedAt != 0 && now - pausedAt > LOCK_TIMEOUT_MS;
        lockLaunched = false;
        pausedAt = 0;
        if (wasAway && AppLockActivity.isPinSet(this)) {
            Intent intent = new Intent(this, AppLockActivity.class);
            intent.putExtra(AppLockActivity.EXTRA_TYPE, AppLockActivity.UNLOCK_PIN);
            lockLaunched = true;
            startActivity(intent);
        }
        if (listener != null) {
            listener.onActivityResumed(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausedAt = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onActivityPaused(this);
        }
    }
}
