package unnamed

import java.util.Date

/**
 * A store (bundle type) the user can browse or subscribe to. Its expiry is judged on the server's
 * clock: the server time received with the list plus the local time passed since then.
 */
class StoreBundle @JvmOverloads constructor(
    @JvmField var typeId: Int = DEFAULT_TYPE,
    @JvmField var expireDate: Date? = null,
    @JvmField var serverDateTime: Date? = null,
    @JvmField var localDateTime: Date? = null
) {
    /** The bundle type id under the names the screens use. */
    @JvmField var id: Int = typeId
    @JvmField var type: Int = typeId
    @JvmField var bundleType: Int = typeId
    @JvmField var name: String = ""
    @JvmField var startDate: Date? = null
    @JvmField var status: Int? = null
    @JvmField var subscribed: Boolean = !isExpired()

    /** True when there is no expiry date or the server's time is past it. */
    fun isExpired(): Boolean {
        val expire = expireDate ?: return true
        val server = serverDateTime ?: return Clock.now().after(expire)
        val local = localDateTime ?: return server.after(expire)
        val serverNow = server.time + (Clock.now().time - local.time)
        return serverNow > expire.time
    }

    override fun toString(): String = name

    companion object {
        const val DEFAULT_TYPE = 0

        @JvmStatic
        fun createDefault(): StoreBundle = StoreBundle()
    }
}
