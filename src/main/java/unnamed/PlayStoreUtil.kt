package unnamed

import android.content.Context

/**
 * Determines if the app was downloaded from Google Play Store
 *
 * @receiver Context to use for checking package installer reference
 * @return true if app was downloaded from Google Play Store, false otherwise
 */
fun Context.isInstallFromPlayStore(): Boolean {
    val playStoreId ="com.android.vending"
    val playStoreOldId ="com.google.android.feedback"
    // Both the current and the legacy Play Store package names are accepted.
    val playStoreIds= listOf<String>(playStoreId, playStoreOldId)
    // Null when no installer is recorded, as with sideloaded installs; that case returns false.
    val installerPackageName = packageManager?.getInstallerPackageName(packageName)
    return installerPackageName != null && playStoreIds.contains(installerPackageName)
}
