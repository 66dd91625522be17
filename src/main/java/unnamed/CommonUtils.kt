package unnamed

import com.belroto.meb.util.NetworkUtil
import java.nio.ByteBuffer

/** The app version, the network state, and the 8-byte form of the time-check values. */
object CommonUtils {

    @JvmStatic
    fun getAppVer(): String = ByteUtils.appVersion

    @JvmStatic
    fun isOnline(): Boolean = NetworkUtil.isNetworkAvailable

    @JvmStatic
    fun toByteArray(value: Long): ByteArray = ByteUtils.longToBytes(value)

    /** The long that [toByteArray] packed; 0 for a missing or short value. */
    @JvmStatic
    fun toLong(bytes: ByteArray?): Long =
        if (bytes == null || bytes.size < java.lang.Long.BYTES) 0L else ByteBuffer.wrap(bytes).long
}
