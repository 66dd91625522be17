package unnamed

/** The signed-in user as the notification side reads it: ids, token and the notification key. */
interface CurrentUserProvider {

    /** Told when the signed-in user changes or logs out. */
    interface Listener {
        fun onChanged()
        fun onLogout()
    }

    fun getUserId(): Int? = GlobalState.getCurrentUser()?.getUserId()?.toIntOrNull()

    fun getToken(): String? = GlobalState.getCurrentUser()?.getToken()?.takeIf { it.isNotBlank() }

    /** The token as the comment screens ask for it; the cached token needs no refresh. */
    fun getToken(refresh: Boolean): String? = getToken()

    /** The user's device id, else the one the logins send: the MD5 of the device UUID. */
    fun getDeviceId(): String? = GlobalState.getCurrentUser()?.let { user ->
        user.getDeviceId() ?: runCatching {
            com.twmacinta.util.MD5().apply { Update(DeviceIdProvider.getDeviceUuid(GlobalState.getAppContext()).toString(), null) }.asHex()
        }.getOrNull()
    }

    /** The notification file folder the server gave (users.notification_path). */
    fun getKeyPath(): String? = GlobalState.getCurrentUser()?.getNotificationPath()

    /** The notification private key as stored (users.enc_notification_private_key). */
    fun getEncryptedKey(): String? = GlobalState.getCurrentUser()?.getEncNotificationPrivateKey()

    /** The message check stamp: the stored notification path, empty until there is one; null when signed out. */
    fun getMcs(): String? = GlobalState.getCurrentUser()?.let { it.getNotificationPath().orEmpty() }

    /** Keeps the notification path and key on the user and in its users row. */
    fun storeKeys(path: String, key: String) {
        val user = GlobalState.getCurrentUser() ?: return
        user.setNotificationPath(path)
        user.setEncNotificationPrivateKey(key)
        executeDbAsync { NotificationPathUpdate(path, key, user.getUsername()).invoke(it) }
    }
}
