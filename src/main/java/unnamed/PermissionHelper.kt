/*
 * Runs permission checks for activities and fragments. A permission the user has blocked leads to
 * a dialog pointing at app settings. Other ungranted permissions are requested from the system,
 * and the callback runs only when everything is already granted. Denials reported back through
 * processPermissionResult are remembered in the "dontAskPermissions" preferences, and
 * isRationaleStateChanged compares that record with the system's rationale flag to spot a
 * permanent block.
 */
package unnamed

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.belroto.meb.view.dialog.showAlertDialog

/**
 * Blocked permissions take priority. Only the first one gets a dialog, and no system request is
 * made in that case.
 */
fun Activity.checkPermissionAndShowDialog (permissions: List<String>, requestCode: Int,
    permissionGrantedRunnable: () -> Unit) {
        val newPermissions = ArrayList<String>()
        val ungrantedPermissions = ArrayList<String>()

        for (permission in permissions) {
            if (isPermanentlyDenied(this, permission)) {
                newPermissions += permission
            }

            if (!isPermissionGranted(permission)) {
                ungrantedPermissions += permission
            }
        }

        if (newPermissions.isNotEmpty()) {
            showPermissionDialog(newPermissions.first(), this)
        } else if (ungrantedPermissions.isNotEmpty()) {
            requestPermissions(ungrantedPermissions.toTypedArray(), requestCode)
        } else if (ungrantedPermissions.isEmpty()) {
            permissionGrantedRunnable.invoke()
        }
}

/**
 * Mirrors the activity version but does nothing when the fragment has no activity, and it requests
 * through the fragment so the result returns to it.
 */
fun Fragment.checkPermissionAndShowDialog (permissions: List<String>, requestCode: Int,
    permissionGrantedRunnable: () -> Unit) {
        val activity = activity ?: return
        val newPermissions = ArrayList<String>()
        val ungrantedPermissions = ArrayList<String>()

        for (permission in permissions) {
            if (isPermanentlyDenied(activity, permission)) {
                newPermissions += permission
            }

            if (!activity.isPermissionGranted(permission)) {
                ungrantedPermissions += permission
            }
        }

        if (newPermissions.isNotEmpty()) {
            showPermissionDialog(newPermissions.first(), activity)
        } else if (ungrantedPermissions.isNotEmpty()) {
            requestPermissions(ungrantedPermissions.toTypedArray(), requestCode)
        } else if (ungrantedPermissions.isEmpty()) {
            permissionGrantedRunnable.invoke()
        }
}

/**
 * Preferences are opened with mode 0 (private); a permission never recorded reads as false.
 */
fun isDontAskAgain(context: Context, permission: String): Boolean {
    return context.getSharedPreferences("dontAskPermissions", 0).getBoolean(permission, false)
}

fun Activity.goToPermissionSettingsPage() {
    val permissionIntent = Intent()
    permissionIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    val appPackage = Uri.fromParts("package", packageName, null)
    permissionIntent.data = appPackage
    startActivity(permissionIntent)
}

fun Activity.isPermissionGranted(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

/**
 * Before API 23 permissions are granted at install time, so nothing counts as blocked.
 */
fun isPermanentlyDenied(activity: Activity, permission: String): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return false
    }
    return (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
            && isRationaleStateChanged(activity, permission))
}

/**
 * For a never-asked permission the stored flag and the rationale are both false, so the result is
 * false. After one denial both are true, so it is still false. After a permanent denial the stored
 * flag stays true while the rationale turns false, so the result is true.
 */
fun isRationaleStateChanged(activity: Activity, permission: String): Boolean {
    return isDontAskAgain(activity, permission) != activity.shouldShowRequestPermissionRationale(permission)
}

/**
 * Pairs each permission with the grant result at the same index and drops any permission without
 * one. Denied permissions are recorded only when an activity is available.
 */
fun ActivityProvider.processPermissionResult(permissions: Array<String>, grantResults: IntArray): PermissionResult {
    val permissionResult = permissions.mapIndexedNotNull { i, k ->
        grantResults.getOrNull(i)?.let {
            Pair(k, it == PackageManager.PERMISSION_GRANTED)
        }
    }

    permissionResult.forEach {
        if (!it.second) {
            activity?.run {
                setDontAskAgain(this, it.first)
            }
        }
    }
    return PermissionResult(permissionResult)
}

/**
 * apply() writes the flag asynchronously, so it is set once and never cleared here.
 */
fun setDontAskAgain(context: Context, permission: String) {
    val editor = context.getSharedPreferences("dontAskPermissions", 0).edit()
    editor.putBoolean(permission, true)
    editor.apply()
}

/**
 * Returns silently for an invalid activity. Both storage permissions share one message and the
 * camera has its own. The positive button opens this app's settings page.
 */
fun showPermissionDialog(permission: String, activity: Activity) {
    if (!DisplayUtils.isActivityValid(activity)) {
        return
    }
    val message: String = when (permission) {
        WRITE_EXTERNAL_STORAGE -> "ไม่สามารถเข้าถึงแหล่งเก็บข้อมูลได้\nโปรด enable ค่าใน Permissions"
        READ_EXTERNAL_STORAGE -> "ไม่สามารถเข้าถึงแหล่งเก็บข้อมูลได้\nโปรด enable ค่าใน Permissions"
        CAMERA -> "ไม่สามารถเข้าถึงกล้องได้\nโปรด enable ค่าใน Permissions"
        else -> "ไม่สามารถใช้ฟีเจอร์นี้ได้\nโปรด enable ค่าใน Permissions"
    }

    showAlertDialog(
        context = activity,
        title = "เกิดข้อผิดพลาด",
        message = message,
        cancelButtonText = "ยกเลิก",
        positiveButtonText = "ตั้งค่า",
        onPositiveButtonClick = {
            activity.goToPermissionSettingsPage()
        }
    )
}
