package unnamed

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Short names for the managers the storage migration reads: the signed-in user ([me]), the
 * storage write permission and sync setting ([wp]) and the user's books.
 */
internal object Managers {

    object me {
        val currentUser: User? get() = ServiceLocator.getUserManager().getUserCache()

        fun setMigrationFlag(finished: Boolean) = ServiceLocator.getUserManager().setMigrateStorageFinished(finished)
    }

    object wp {
        val hasAccess: Boolean
            get() = ContextCompat.checkSelfPermission(
                GlobalVariables.getGlobalContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED

        val isSyncEnabled: Boolean get() = ServiceLocator.settingManager.isSyncEnabled()
    }

    val myBookManager: MyBookManager get() = ServiceLocator.myBookManager
}
