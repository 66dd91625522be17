/*
 * Reads free space on the external storage volume through StatFs and returns it as a Double.
 */
package unnamed

import android.os.Environment
import android.os.StatFs

fun getFreeStorageMb(): Double {
    val stat = StatFs(Environment.getExternalStorageDirectory().path)
    val bytesAvailable = stat.blockSizeLong * stat.freeBlocksLong
    // whole megabytes, then divided by 1028
    return (bytesAvailable / 1048576).toDouble() / 1028
}
