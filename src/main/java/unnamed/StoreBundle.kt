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
    /** The name and membership under the store grid's names. */
    @JvmField var bundleName: String = ""
    @JvmField var isMember: Boolean = subscribed

    @JvmField var description: String = ""
    @JvmField var isShowInStore: Boolean = false
    @JvmField var storeBackgroundImg: String = ""
    @JvmField var storeLogoImg: String = ""
    @JvmField var storeMiniLogoImg: String = ""
    @JvmField var itemList: List<StoreBundleItem> = emptyList()
    @JvmField var bookCount: Int = 0

    /** The periods this store sells (the buffet plans the buy dialog lists). */
    val bundles: List<StoreBundleItem> get() = itemList
    val items: List<StoreBundleItem> get() = itemList

    /** A store as the bundle API lists it: its texts, images and the periods it sells. */
    constructor(
        typeId: Int, typeName: String, typeDescription: String, isShowInStore: Boolean, expireDate: Date?,
        datetime: Date, serverDateTime: Date, storeBackgroundImg: String, storeLogoImg: String,
        storeMiniLogoImg: String, itemList: List<StoreBundleItem>, bookCount: Int
    ) : this(typeId, expireDate, serverDateTime, datetime) {
        name = typeName
        bundleName = typeName
        description = typeDescription
        this.isShowInStore = isShowInStore
        this.storeBackgroundImg = storeBackgroundImg
        this.storeLogoImg = storeLogoImg
        this.storeMiniLogoImg = storeMiniLogoImg
        this.itemList = itemList.onEach { it.bundleId = typeId }
        this.bookCount = bookCount
    }

    /** A store from a raw bundle_type_list entry, judged against [localDate] (no server time). */
    constructor(json: org.json.JSONObject, localDate: Date) : this(
        json.optInt("bundle_type", DEFAULT_TYPE),
        json.optString("expire_date").takeIf { it.isNotEmpty() && it != "null" }?.let { Clock.parseDate(it) },
        null,
        localDate
    ) {
        name = json.optString("bundle_type_name")
        bundleName = name
        description = json.optString("bundle_type_description")
        isShowInStore = json.optBoolean("is_show_in_store")
    }

    /** A bundle the store doesn't show (not isShowInStore) is hidden from the buffet's picker. */
    fun isHidden(): Boolean = !isShowInStore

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
