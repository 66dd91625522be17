package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The static permission calls of the login screens: ask for one permission, tell whether it is held,
 * and read one grant result (a denial is remembered under the
 * "dontAskPermissions" flags that PermissionHelperKt reads).
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGranted(Context context, String permission, int grantResult) {
        boolean granted = grantResult == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            context.getSharedPreferences("dontAskPermissions", 0).edit().putBoolean(permission, true).apply();
        }
        return granted;
    }
}
