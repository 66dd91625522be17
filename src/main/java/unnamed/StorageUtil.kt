package unnamed

import android.os.StatFs
import java.io.File

/** The room left where the books are stored. */
object StorageUtil {
    /** Free bytes under the books' root folder; 0 when it cannot be read. */
    fun availableSpace(): Long {
        val root = File(GlobalState.getRootDir() ?: return 0L)
        var dir: File? = root
        while (dir != null && !dir.exists()) dir = dir.parentFile
        return try {
            dir?.let { StatFs(it.path).availableBytes } ?: 0L
        } catch (e: IllegalArgumentException) {
            0L
        }
    }
}
