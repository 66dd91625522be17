/*
 * Tells whether the caller runs on the main thread by comparing loopers.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ThreadUtils {

	public ThreadUtils(Context context) {
	}

	public static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}
}
