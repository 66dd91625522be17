package unnamed

import java.io.File

/**
 * The launcher's start-up work: the app's folders are made before the screen shows (prepare), and
 * the work that needs the device id (the saved settings of the last user) waits, once scheduled,
 * until the id is there.
 */
object StartupTasks {
    private var scheduled = false

    @JvmStatic
    fun prepare() {
        File(AppConfig.appDataDir).mkdirs()
        File(AppConfig.storeThumbnailDir).mkdirs()
    }

    @JvmStatic
    fun schedule() {
        scheduled = true
        if (DeviceIdStore.hasDeviceId()) onDeviceIdReady()
    }

    @JvmStatic
    fun onDeviceIdReady() {
        if (!scheduled) return
        scheduled = false
        if (GlobalState.getCurrentUser() != null) ConnectivityInfo.getInstance().reload()
    }
}
