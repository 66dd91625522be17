/*
 * Keeps the signed-in reader both in memory and in the users table of the local SQLite database,
 * and carries sign-in, sign-out and profile calls between the web APIs and that table. Sign-ins
 * end in loadUserInfo, which writes the server's profile into the users row, rebuilds the User
 * through a forced loadUserProfile and hands it to setCurrentUser. setCurrentUser then resets the
 * bundle map and the ignored-id sets and notifies listeners when the user id changes. Most getters
 * go through getUserCache, which reads the table on first use and afterwards returns the cached
 * object. Most setters change the cached User at once and queue the matching column update on the
 * database thread, matched by user_name.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.util.Base64 as AndroidBase64
import com.belroto.meb.dataaccess.webservice.apple.AppleAPI
import com.belroto.meb.dataaccess.webservice.apple.UserMatchUserToApple
import com.belroto.meb.dataaccess.webservice.bundle.BundleAPI
import com.belroto.meb.dataaccess.webservice.bundle.model.GetBundleInformationData
import com.belroto.meb.dataaccess.webservice.bundle.model.map
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.T1CAPI
import com.belroto.meb.dataaccess.webservice.user.UserCreateUserWithVerify
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.dataaccess.webservice.user.model.editprofilepicture.UserEditProfilePicture
import com.belroto.meb.dataaccess.webservice.user.model.login.TheOneUserInfoData
import com.belroto.meb.dataaccess.webservice.user.model.login.UserGetLibPasswordStrength
import com.belroto.meb.dataaccess.webservice.user.model.login.UserInfoData
import com.belroto.meb.facebook.FacebookManager
import com.belroto.meb.reader.model.ReaderTheme
import java.io.IOException
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TreeMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineStart

/**
 * Keeps the signed-in user together with its cached settings, ignored lists and store bundles.
 */
class UserManagerImpl : ReaderUserService {

    /**
     * Bundles from the last storeBundleList call, keyed by bundle_type. clearSession empties it,
     * and each bundle response rebuilds it from scratch, so a type the server stops sending does
     * not survive the next refresh.
     */
    private val bundleMap = mutableMapOf<Int?, StoreBundle>()

    /**
     * Backing field of getCurrentUser. After the first loadUserProfile it holds a User even when
     * the table had no usable row; that User then has an empty username.
     */
    private var currentUser: User? = null

    /**
     * In-memory copies of the per-user ignore lists kept in preferences. loadIgnoredIds and
     * loadIgnoredTagIds refill them when the user changes. Each setter adds an id, then saves the
     * whole set back under a key ending in the user id.
     */
    private val ignoredBookIds = mutableSetOf<String>()
    private val ignoredSeriesIds = mutableSetOf<String>()
    private val ignoredTagBookIds = mutableSetOf<String>()
    private val ignoredTagSeriesIds = mutableSetOf<String>()
    /**
     * Result of the last online LocationStore.check. isValidPassword reads it and saveLocation
     * clears it.
     */
    private var locationValid = false
    /**
     * Cached language_mode column. loadUserProfile and getLanguageMode overwrite it from the row,
     * and setLanguageModeStatic changes it only in memory. getLanguageMode reports null as 0.
     */
    private var languageMode: Int? = 0
    /**
     * One EditProfile instance shared by all editUserProfile calls.
     */
    private val profileEditor = EditProfile()

    /**
     * Built on the first getT1cManager call. Kotlin's default lazy is synchronized, so concurrent
     * first calls still share one instance.
     */
    private val t1cManagerLazy: kotlin.Lazy<T1cManager> = lazy { T1cManager() }

    /**
     * Filled by addListener, with no removal in this class. setCurrentUser fires onChanged only
     * when the new user holds a token; logout fires onLogout when NOTIFY_LOGOUT_LISTENERS is set.
     */
    private val loginListeners = ArrayList<CurrentUserProvider.Listener>()

    /**
     * Reaches the user through the service locator's user manager rather than this instance. The
     * cached User changes first and the column write is queued, so in-memory readers see the new
     * value before the table does. Without a user nothing is written.
     */
    override fun setMigrateStorageFinished(finished: Boolean) {
        val currentUser = ServiceLocator.getUserManager().getUserCache() ?: return
        currentUser.setMigrateStorageFinished(finished)

        executeDbAsyncTask {
            val values = ContentValues()
            values.put("migrate_storage_finished", finished)
            update("users", values, "user_name=?", arrayOf(currentUser.getUsername()))
        }
    }

    /**
     * Stored as 1 or 0. loadUserProfile maps any other stored value back to 1, so right-hand stays
     * the fallback when a row holds junk.
     */
    override fun setUseRightHand(useRightHand: Boolean) {
        val currentUser = ServiceLocator.getUserManager().getUserCache() ?: return
        currentUser.setUseRightHand(if (useRightHand) 1 else 0)

        executeDbAsyncTask {
            val values = ContentValues()
            values.put("useRightHand", if (useRightHand) 1 else 0)
            update("users", values, "user_name=?", arrayOf(currentUser.getUsername()))
        }
    }

    /**
     * Stored as 1 or 0; on load any other value reads as 0.
     */
    override fun setDoublePageMode(doublePageMode: Boolean) {
        val currentUser = ServiceLocator.getUserManager().getUserCache() ?: return
        currentUser.setDoublePageMode(if (doublePageMode) 1 else 0)

        executeDbAsyncTask {
            val values = ContentValues()
            values.put("doublePageMode", if (doublePageMode) 1 else 0)
            update("users", values, "user_name=?", arrayOf(currentUser.getUsername()))
        }
    }

    /**
     * Drops only per-session state: the bundles, the four ignored-id sets and the cached user's
     * sessionData. The users row and its token stay, so the reader is still signed in afterwards.
     */
    override fun clearSession() {
        bundleMap.clear()

        ignoredTagBookIds.clear()
        ignoredTagSeriesIds.clear()
        ignoredBookIds.clear()
        ignoredSeriesIds.clear()

        getUserCache()?.sessionData = null
    }

    /**
     * onError gets -3 when no user is cached and -1 with the server text when the request fails.
     * On success the line-match flag is set on the cached User only; the is_line_match column is
     * not touched here.
     */
    override fun checkEmailRegistered(accessToken: String, onError: (errorCode : Int, errorMessage : String) -> Unit, onSuccess: (isSuccess: Boolean) -> Unit) {
        val user = getUserCache()
        if (user == null) {
            onError(-3, "Token not found")
            return
        }
        UsersAPI.userMatchLineToUser(user.getToken(), accessToken) { result ->
            result.onFail { message -> onError(-1, message) }
                .onSuccess { isSuccess ->
                    user.setLineMatch(isSuccess)
                    onSuccess(isSuccess)
                }
        }
    }

    /**
     * Null without a cached user or when the cached user holds no decoded token.
     */
    override fun getUserToken(): String? {
        val user = getUserCache()
        return user?.getToken()
    }

    /** The reader's token when [userId] is the signed-in reader's own id; null for anyone else. */
    fun findByUserId(userId: String): String? {
        val user = getUserCache()
        return if (user != null && user.getUserId() == userId) user.getToken() else null
    }

    override fun getUserIdentifier(): String? = getUserCache()?.getUserUid()

    override fun getUserUuid(): String? = getUserCache()?.getUuid()

    override fun getUsername(): String? {
        return getUserCache()?.getUsername()
    }

    /**
     * Only the orientation column and the cached value change, and style.value is stored as is. A
     * later loadUserProfile reads any value outside 0..2 as 0.
     */
    override fun updateReaderStyle(style: ReaderStyleMode) {
        val currentUser = getUserCache()
        if (currentUser != null) {
            currentUser.setOrientation(style.value)
            executeDbAsyncTask {
                val values = ContentValues()
                values.put("orientation", style.value)
                update("users", values, "user_name=?", arrayOf(currentUser.getUsername()))
            }
        }
    }

    /**
     * Builds the tiny profile-picture URL by inserting key into a fixed path. A null key is
     * written into the URL as the text null, as Kotlin string templates do.
     */
    override fun getLocalizedString(key : String?): String {
            return "https://assets.example/publicassets/${key}/profile_picture/tiny.gif"
    }

    /** The current user, loaded from the database only when missing (the buy flow's check). */
    override fun getCurrentUser(): User? = getCurrentUser(false, true)

    /**
     * Returns the current user, loading it from the database when missing or when [forceReload] is set.
     */
    override fun getCurrentUser(forceReload: Boolean, silent: Boolean): User? {
        // A forced reload builds a new User from the table even when one is cached. setCurrentUser
        // then compares user ids to decide whether the user really changed.
        if (currentUser == null || forceReload) {
            loadUserProfile(forceReload, silent)
        }
        return currentUser
    }

    /**
     * Reads the users table on the caller's thread in one transaction and builds a fresh User from
     * the first row that holds a token. When silent is set, an empty table is not logged. The new
     * User is installed even when no row matched, so later getCurrentUser(false) calls stop
     * querying the table.
     */
    fun loadUserProfile(forceReload: Boolean, silent: Boolean = false) {
        if (currentUser == null || forceReload) {
            val context = GlobalVariables.getAppContext()
            val loadedUser = User()
            // Ensures the database is initialised before the transaction below opens it.
            GlobalVariables.initDatabase(context)

            executeDbReadSyncIntTransaction(null) {
                var cursor: Cursor? = null
                var encToken: String? = null
                try {
                    cursor = rawQuery("SELECT * FROM users", null)
                    // With no row, loadedUser keeps its defaults and is still installed after the
                    // transaction.
                    if (cursor == null || !cursor.moveToFirst()) {
                        if (!silent) {
                            DeviceLog.logException("UserManager loadUserProfile no result form query users", Throwable())
                        }
                    } else {
                        val rows: Cursor = cursor
                        val count = rows.count
                        var index = 0
                        // Takes the first row that still holds a token.
                        while (index < count) {
                            encToken = rows.getString(rows.getColumnIndex("enc_token"))
                            if (encToken.isNullOrEmpty()) {
                                rows.moveToNext()
                                index++
                                continue
                            }

                            // A row with a token but no enc_user_id cannot be loaded. The
                            // currently cached user's token column is blanked and encToken is set
                            // to null, so no token gets decoded, and the loop stops. The User
                            // installed afterwards has only defaults, and the new query is closed
                            // by the finally block.
                            val encUserIdBlob = rows.getString(rows.getColumnIndex("enc_user_id"))
                            if (encUserIdBlob == null) {
                                rows.close()
                                val cachedUser = currentUser
                                if (cachedUser != null) {
                                    execSQL(
                                        "UPDATE users SET enc_token = \"\" WHERE user_name = ?;",
                                        arrayOf<Any?>(cachedUser.getUsername())
                                    )
                                }
                                encToken = null
                                cursor = rawQuery("SELECT * FROM users", null)
                                break
                            }

                            // The user id is stored Base64-encoded. The flag picks between two
                            // decoders: the legacy one, where an IOException yields an empty id,
                            // and android.util.Base64 with flags 0, the DEFAULT mode.
                            val decoded = if (Constants.USE_LEGACY_BASE64) {
                                try {
                                    Base64.decode(encUserIdBlob, 0)
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                    ByteArray(0)
                                }
                            } else {
                                AndroidBase64.decode(encUserIdBlob, 0)
                            }
                            loadedUser.setUserId(String(decoded, Charsets.UTF_8))

                            loadedUser.setUsername(rows.getString(rows.getColumnIndex("user_name")))
                            loadedUser.setFirstname(rows.getString(rows.getColumnIndex("firstname")))
                            loadedUser.setLastname(rows.getString(rows.getColumnIndex("lastname")))
                            loadedUser.setDisplayName(rows.getString(rows.getColumnIndex("display_name")))
                            loadedUser.setPhone(rows.getString(rows.getColumnIndex("phone")))
                            loadedUser.setGender(rows.getInt(rows.getColumnIndex("gender")))
                            loadedUser.setBirthday(rows.getString(rows.getColumnIndex("birthday")))
                            loadedUser.setMybooksVersion(rows.getInt(rows.getColumnIndex("mybooks_version")))
                            loadedUser.setEmail(rows.getString(rows.getColumnIndex("email")))
                            loadedUser.setNewsLetter(rows.getInt(rows.getColumnIndex("news_letter")))
                            loadedUser.setUserType(rows.getInt(rows.getColumnIndex("userType")))

                            // Out-of-range values are normalised as follows. rightHand falls back
                            // to 1, so 5 becomes 1. doublePageMode and orientLock fall back to 0,
                            // so 2 becomes 0. An orientation outside 0..2 becomes 0 while 2 stays
                            // 2, and a negative epubAlignment such as -1 becomes 0.
                            var rightHand = rows.getInt(rows.getColumnIndex("useRightHand"))
                            if (rightHand != 0 && rightHand != 1) rightHand = 1
                            loadedUser.setUseRightHand(rightHand)

                            val doublePage = rows.getInt(rows.getColumnIndex("doublePageMode"))
                            loadedUser.setDoublePageMode(if (doublePage == 0 || doublePage == 1) doublePage else 0)

                            val orientLock = rows.getInt(rows.getColumnIndex("orientLock"))
                            loadedUser.setOrientLock(if (orientLock == 0 || orientLock == 1) orientLock else 0)

                            val orientation = rows.getInt(rows.getColumnIndex("orientation"))
                            loadedUser.setOrientation(if (orientation in 0..2) orientation else 0)

                            val epubAlignment = rows.getInt(rows.getColumnIndex("epubAlignment"))
                            if (epubAlignment < 0) {
                                loadedUser.setEpubAlignment(0)
                            } else {
                                loadedUser.setEpubAlignment(epubAlignment)
                            }

                            // The stored text is replaced by the strValue of whatever theme
                            // ReaderTheme.fromStringValue returns for it.
                            val colorMode = rows.getString(rows.getColumnIndex("colorMode"))
                            val readerTheme = ReaderTheme.Companion.fromStringValue(colorMode)
                            loadedUser.setColorMode(readerTheme.strValue)

                            loadedUser.setFontFamily(rows.getString(rows.getColumnIndex("fontFamily")))
                            loadedUser.setFontSize(rows.getInt(rows.getColumnIndex("fontSize")))
                            // These flags are coerced so that any value other than 1 reads as 0 or
                            // false.
                            loadedUser.setRateAppShown(if (rows.getInt(rows.getColumnIndex("rate_app_shown")) == 1) 1 else 0)
                            loadedUser.setBundleType(rows.getInt(rows.getColumnIndex("bundleType")))
                            loadedUser.setShowAsList(rows.getInt(rows.getColumnIndex("show_as_list")) == 1)
                            loadedUser.setMobileNetworkIgnored(if (rows.getInt(rows.getColumnIndex("mobile_network_ignored")) == 1) 1 else 0)
                            loadedUser.setAutocropEnable(if (rows.getInt(rows.getColumnIndex("autocrop_enable")) == 1) 1 else 0)
                            loadedUser.setLockYEnable(if (rows.getInt(rows.getColumnIndex("lock_y_enable")) == 1) 1 else 0)
                            loadedUser.setDeviceToken(rows.getString(rows.getColumnIndex("device_token")))
                            loadedUser.setFacebookMatched(rows.getInt(rows.getColumnIndex("isFacebookMatched")) == 1)
                            loadedUser.setAllowFacebookShow(rows.getInt(rows.getColumnIndex("allowFacebookShow")) == 1)
                            loadedUser.setAllowFacebookToPost(rows.getInt(rows.getColumnIndex("isAllowFacebookToPost")) == 1)
                            loadedUser.setLineMatch(rows.getInt(rows.getColumnIndex("is_line_match")) == 1)
                            loadedUser.setAppleMatch(rows.getInt(rows.getColumnIndex("is_apple_match")) == 1)
                            loadedUser.setMebCoinStatus(rows.getInt(rows.getColumnIndex("meb_coin_status")))
                            loadedUser.setHasMebCoinTransaction(rows.getInt(rows.getColumnIndex("has_meb_coin_transaction")) == 1)
                            loadedUser.setPublicIpAddress(rows.getString(rows.getColumnIndex("public_ip_address")))
                            loadedUser.setPublicIpCaptureDatetime(rows.getString(rows.getColumnIndex("public_ip_capture_datetime")))
                            loadedUser.setNotificationPath(rows.getString(rows.getColumnIndex("notification_path")))
                            loadedUser.setEncNotificationPrivateKey(rows.getString(rows.getColumnIndex("enc_notification_private_key")))
                            loadedUser.setMigrateStorageFinished(rows.getInt(rows.getColumnIndex("migrate_storage_finished")) == 1)

                            // The store-specific columns are read only when STORE_CODE is ONE.
                            if ("ONE" == Constants.STORE_CODE) {
                                loadedUser.setTheOneEmail(rows.getString(rows.getColumnIndex("the_one_email")))
                                loadedUser.setTheOneCustomerMobileId(rows.getString(rows.getColumnIndex("the_one_customer_mobile_id")))
                            }

                            // Time-check data is read for library app types or when
                            // TIME_CHECK_ENABLED is set. Each blob is decrypted with a key made
                            // from the username and the column name. If decryption throws, the
                            // error is logged and the still-encrypted bytes are passed on
                            // unchanged.
                            if (Constants.APP_TYPE.contains("library") || Constants.TIME_CHECK_ENABLED) {
                                GlobalVariables.logErrorTagged("nullf.", "load user profile")
                                loadedUser.resetTimeCheck()
                                var timeStamp = rows.getBlob(rows.getColumnIndex("time_stamp"))
                                var timeDiff = rows.getBlob(rows.getColumnIndex("time_diff"))
                                if (timeStamp != null) {
                                    try {
                                        timeStamp = CipherUtils.decrypt(KeyUtils.createKey(loadedUser.getUsername(), "time_stamp"), timeStamp)
                                    } catch (e: Exception) {
                                        GlobalVariables.logErrorTagged("update_sd", "error: $e")
                                        e.printStackTrace()
                                    }
                                }
                                if (timeDiff != null) {
                                    try {
                                        timeDiff = CipherUtils.decrypt(KeyUtils.createKey(loadedUser.getUsername(), "time_diff"), timeDiff)
                                    } catch (e: Exception) {
                                        GlobalVariables.logErrorTagged("update_sd", "error: $e")
                                        e.printStackTrace()
                                    }
                                }
                                loadedUser.setTimeStampData(timeStamp, timeDiff)
                            }

                            // language_mode goes into the manager's field, not the User, and the
                            // analytics switch is set from the row on every load.
                            languageMode = rows.getInt(rows.getColumnIndex("language_mode"))
                            AppAnalyticsManager.getInstance().setEnabled(
                                rows.getInt(rows.getColumnIndex("allow_google_analytics")) == 1
                            )
                            break
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while reading the row is logged, and the partly filled
                    // loadedUser is still used below.
                    DeviceLog.logException("UserManager loadUserProfile exception", e)
                } finally {
                    cursor?.close()
                }

                // A token that cannot be decoded for this username is blanked in the table, so
                // later loads skip that row and isLoggedIn reports false.
                if (!encToken.isNullOrEmpty()) {
                    // Refreshes the global device key from the context before the token is
                    // decoded.
                    GlobalVariables.setDeviceKey(GlobalVariables.getDeviceKey(context))
                    val token = ASKSecurity.decodeUserToken(encToken, loadedUser.getUsername())
                    if (token != null) {
                        loadedUser.setToken(token)
                    } else {
                        execSQL(
                            "UPDATE users SET enc_token = \"\" WHERE user_name = ?;",
                            arrayOf<Any?>(loadedUser.getUsername())
                        )
                    }
                    if (loadedUser.getUsername() == null) {
                        loadedUser.setUsername("")
                    }
                    // setCurrentUser runs here inside the transaction and again after it. The
                    // second call sees the same user id, so it skips clearing and notifying.
                    setCurrentUser(loadedUser)
                }
            }

            // Reached with or without a token, so a User with an empty username is installed even
            // when the table held nothing usable.
            if (loadedUser.getUsername() == null) {
                loadedUser.setUsername("")
            }

            setCurrentUser(loadedUser)
        }
    }

    /**
     * Runs CreateUnRegisteredUser in a coroutine on CoroutineDispatchers.instance. The callbacks
     * run inside that coroutine, not on the caller's thread.
     */
    fun createUnregisteredUser(
        username: String,
        password: String,
        onFail: (CreateUnRegisteredUser.Failure) -> Unit,
        onSuccess: (CreateUnRegisteredUser.Success) -> Unit,
    ) {
        CoroutineLauncher.launch(CoroutineDispatchers.instance) {
            CreateUnRegisteredUser().execute(username, password)
                .onFail(onFail)
                .onSuccess(onSuccess)
        }
    }

    /**
     * Delegates to createTheOneUser, which receives accountName as email.
     */
    override fun createUserWithTheOneData(
        accountName: String, password: String, userInfo: TheOneUserInfoData,
        onSuccess: (CreateUserWithTheOne.Success) -> Unit, onFailure: (CreateUserWithTheOne.Failure) -> Unit
    ) = createTheOneUser(accountName, password, userInfo, onSuccess, onFailure)

    private fun createTheOneUser(
        email: String,
        password: String,
        data: TheOneUserInfoData,
        onSuccess: (CreateUserWithTheOne.Success) -> Unit,
        onFail: (CreateUserWithTheOne.Failure) -> Unit,
    ) {
        CoroutineLauncher.launch(CoroutineDispatchers.instance) {
            CreateUserWithTheOne().execute(email, password, data)
                .onFail(onFail)
                .onSuccess(onSuccess)
        }
    }

    /**
     * Returns TokenError when no token is cached. isPasswordHashed is true unless IS_T1C_LOGIN is
     * set, and currentPassword and newPassword are null on this path.
     */
    override suspend fun editUserProfile(
        password: String?,
        firstName: String?,
        lastName: String?,
        displayName: String?,
        phone: String?,
        birthday: String?,
        gender: Gender?,
        newsLetter: Boolean,
        email: String?,
        address: String?,
        district: String?,
        province: String?,
        postcode: String?,
    ): Result<EditProfile.Failure, EditProfile.Success> {
        val connectionToken = getUserToken() ?: return EditProfile.Failure.TokenError.asFailure()
        val result = profileEditor.execute(
            token = connectionToken, password = password, isPasswordHashed = !Constants.IS_T1C_LOGIN, firstName = firstName,
            lastName = lastName, displayName = displayName, mobile = phone, birthDay = birthday, gender = gender,
            isNewsLetter = newsLetter, email = email, currentPassword = null, newPassword = null, country = province, language = postcode
        )
        // A failed edit comes back at once, without a session refresh.
        if (result.failure != null) {
            return result
        }
        // Reloads the profile from the server before handing back the edit result.
        return suspendCoroutine { continuation ->
            refreshSession({ continuation.resume(result) }, { _, _ -> continuation.resume(result) })
        }
    }

    /**
     * Two users whose ids are both null count as the same user, so swapping one for the other
     * skips all change work. On a real change the steps run in this order. The guest flag comes
     * from the mebuser- prefix, and is true when there is no username. Then the session is cleared
     * and the ignore lists are reloaded for the new id. Listeners are notified only if the new
     * user has a token. Last, the network monitor is refreshed, the log identity is set and
     * UserChangedEvent is posted.
     */
    override fun setCurrentUser(newUser: User?) {
        val same = currentUser?.getUserId() == newUser?.getUserId()
        // Assigned before the change work, so clearSession and the ignore-list loaders read the
        // new user through getUserCache.
        currentUser = newUser

        if (!same) {
            GlobalVariables.isGuestUser = newUser?.getUsername()?.startsWith("mebuser-") ?: true
            clearSession()
            loadIgnoredIds()
            loadIgnoredTagIds()

            if (hasSavedCredentials()) {
                for (listener in loginListeners) {
                    listener.onChanged()
                }
            }

            NetworkMonitor.getInstance().refresh()
            DeviceLog.setUser(newUser?.getUsername() ?: "-", newUser?.getUserId() ?: "-")
            AppEventBus.post(UserChangedEvent(newUser))
        }
    }

    /**
     * Without a token, onFailure gets Token not found and nothing is cleared. With
     * NOTIFY_LOGOUT_LISTENERS set, each listener's onLogout runs on the main dispatcher before the
     * server call. Otherwise the server call starts from the caller's thread.
     */
    override fun logout(onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        val connectionToken = getUserToken()
        if (connectionToken == null) {
            onFailure.invoke("Token not found")
            return
        }

        if (Constants.NOTIFY_LOGOUT_LISTENERS) {
            CoroutineLauncher.launch(MainDispatchers.instance) {
                for (listener in loginListeners) {
                    listener.onLogout()
                }
                logoutRemote(connectionToken, onSuccess, onFailure)
            }
        } else {
            logoutRemote(connectionToken, onSuccess, onFailure)
        }
    }

    /**
     * Returns ASKSecurity.decodeUserToken(encToken, username). validateUserName uses it to recover
     * a token before encoding it again under a cleaned name.
     */
    override fun encryptPassword(encToken: String, username: String): String? =
        ASKSecurity.decodeUserToken(encToken, username)

    /**
     * Creates the account, then signs in with the returned token through loadUserInfo with a 60 s
     * timeout. encKey is the cached user's device id, or empty without one.
     */
    override fun createUserWithFacebookAndAutoLogin(
        facebookToken: String,
        deviceId: String,
        newsLetter: Boolean,
        onSuccess: () -> Unit,
        onFail: (error: LoginWithFacebook.LoginFailure) -> Unit,
    ) {
        CoroutineLauncher.launch(CoroutineDispatchers.instance) {
            val loginWithFacebook = LoginWithFacebook()
            val model = Build.MODEL
            val encKey = getUserCache()?.getDeviceId().orEmpty()
            val result = loginWithFacebook.createUser(facebookToken, deviceId, model, encKey, newsLetter)
            result.onFail { e -> onFail(e) }
                .onSuccess {
                    loadUserInfo(it.token, fromFacebook = true, timeout = 60000, onSuccess = onSuccess, onFail = { _, _ -> })
                }
        }
    }

    /**
     * Same sequence as the Facebook variant. Here a failed info request reaches onFail as
     * MessageFailure carrying the server text.
     */
    override fun createUserWithAppleAndAutoLogin(
        appleUserId: String,
        appleUserEmail: String,
        newsLetter: Boolean,
        encDeviceId: String,
        onSuccess: () -> Unit,
        onFail: (error: LoginWithApple.LoginFailure) -> Unit,
    ) {
        CoroutineLauncher.launch(CoroutineDispatchers.instance) {
            val loginWithApple = LoginWithApple()
            val model = Build.MODEL
            val encKey = getUserCache()?.getDeviceId().orEmpty()
            val result = loginWithApple.createUser(appleUserId, appleUserEmail, newsLetter, encDeviceId, model, encKey)
            result.onFail(onFail)
                .onSuccess {
                    loadUserInfo(it.token, fromApple = true, timeout = 60000, onSuccess = onSuccess, onFail = { _, s ->
                        onFail(LoginWithApple.LoginFailure.MessageFailure(s))
                    })
                }
        }
    }

    override fun getCurrentToken(): String? {
        return getUserToken()
    }

    /**
     * Checks the table, not the cache. The result is true only when a users row with the cached
     * username has a non-empty enc_token. Without a user the name is empty, and a failing database
     * yields 0 and so false.
     */
    override fun isLoggedIn(): Boolean {
        val username = getUserCache()?.getUsername() ?: ""
        return executeDbReadSyncIntTransaction(0) {
            val cursor = rawQuery(
                "SELECT COUNT(*) FROM users WHERE user_name = ? AND enc_token != ''",
                arrayOf(username)
            )
            val count = if (cursor.moveToFirst()) cursor.getInt(0) else 0
            cursor.close()
            count
        } != 0
    }

    /**
     * Appends without a duplicate check, so a listener added twice fires twice.
     */
    override fun addListener(listener: CurrentUserProvider.Listener) {
        loginListeners.add(listener)
    }

    /**
     * Refreshes locationValid first, so the answer comes from LocationStore when online and from
     * the previous state when offline.
     */
    override fun isValidPassword(location: String): Boolean {
        updateLocationState(location)
        return locationValid
    }

    /**
     * Both sets are emptied before reading, so a user with no saved lists, or no user at all, ends
     * with empty sets. The keys end with the user id, which keeps different accounts' lists apart
     * on one device.
     */
    private fun loadIgnoredIds() {
        ignoredBookIds.clear()
        ignoredSeriesIds.clear()
        getUserCache()?.let { user ->
            val books = ServiceLocator.reviewPreferences.getStringSet(
                "ignored_book_id_list_" + user.getUserId(),
                mutableSetOf()
            )
            books?.let(ignoredBookIds::addAll)
            val series = ServiceLocator.reviewPreferences.getStringSet(
                "ignored_series_id_list_" + user.getUserId(),
                mutableSetOf()
            )
            series?.let(ignoredSeriesIds::addAll)
        }
    }

    /**
     * Ids are kept as decimal text, so 42 matches a stored 42.
     */
    override fun isPurchased(bookId: Int): Boolean =
        ignoredBookIds.contains(bookId.toString())

    /** A book or series the user chose not to see again in the store's suggestions. */
    fun isBookExcluded(bookId: Int): Boolean = ignoredBookIds.contains(bookId.toString())

    fun isSeriesExcluded(seriesId: Int): Boolean = ignoredSeriesIds.contains(seriesId.toString())

    /** The signed-in user and its session token, as the sample-book request reads them. */
    @get:JvmName("userValue")
    val user: User? get() = getUserCache()
    @get:JvmName("accessTokenValue")
    val accessToken: String? get() = getUserToken()
    @get:JvmName("userCacheValue")
    val userCache: User? get() = getUserCache()

    /** The screen orientation the signed-in user chose (0 without a user). */
    fun getOrientation(): Int = getUserCache()?.getOrientation() ?: 0

    /** Reloads the signed-in user (from the server when forced). */
    fun refreshUser(force: Boolean): User? = getCurrentUser(force)

    /** The The 1 card point balance of the signed-in user. */
    suspend fun fetchPointBalance(force: Boolean) = fetchCustomerInfo(force)

    /** The buffet (bundle) subscriptions the user has, as fetchBookList stored them. */
    fun getMyBookBuffet(): List<StoreBundle> = bundleMap.values.toList()
    @get:JvmName("buffetListValue")
    val buffetList: List<StoreBundle> get() = getMyBookBuffet()

    /**
     * Memory changes first, then the whole set is saved under the user-id key with apply, which
     * writes in the background. Without a cached user the id stays only in memory until the next
     * user change clears it.
     */
    override fun setIgnoredBook(bookId: Int) {
        ignoredBookIds.add(bookId.toString())
        getUserCache()?.let { user ->
            ServiceLocator.reviewPreferences.edit()
                .putStringSet(
                    "ignored_book_id_list_" + user.getUserId(),
                    ignoredBookIds
                )
                .apply()
        }
    }

    /**
     * Same pattern as setIgnoredBook, for the series set and its key.
     */
    override fun setIgnoredSeries(seriesId: Int) {
        ignoredSeriesIds.add(seriesId.toString())
        getUserCache()?.let { user ->
            ServiceLocator.reviewPreferences.edit()
                .putStringSet(
                    "ignored_series_id_list_" + user.getUserId(),
                    ignoredSeriesIds
                )
                .apply()
        }
    }

    /**
     * Checks the ignored-series set by the id's decimal text.
     */
    override fun isFeatureEnabled(seriesId: Int): Boolean =
        ignoredSeriesIds.contains(seriesId.toString())

    /**
     * Same pattern as loadIgnoredIds, using the tag preferences and the tag key prefixes.
     */
    private fun loadIgnoredTagIds() {
        ignoredTagBookIds.clear()
        ignoredTagSeriesIds.clear()
        getUserCache()?.let { user ->
            ServiceLocator.getTagPreferences().getStringSet(
                "ignored_tag_book_id_list_" + user.getUserId(),
                mutableSetOf()
            )?.let(ignoredTagBookIds::addAll)
            ServiceLocator.getTagPreferences().getStringSet(
                "ignored_tag_series_id_list_" + user.getUserId(),
                mutableSetOf()
            )?.let(ignoredTagSeriesIds::addAll)
        }
    }

    /**
     * Checks the ignored tag-series set by the id's decimal text.
     */
    override fun isPlanActive(tagSeriesId: Int): Boolean =
        ignoredTagSeriesIds.contains(tagSeriesId.toString())

    /**
     * Checks the ignored tag-book set by the id's decimal text.
     */
    override fun isTagBookIgnored(tagBookId: Int): Boolean =
        ignoredTagBookIds.contains(tagBookId.toString())

    /**
     * Adds to the ignored tag-book set and saves the whole set under the tag key for the user id.
     */
    override fun setTextSize(tagBookId: Int) {
        ignoredTagBookIds.add(tagBookId.toString())
        getUserCache()?.let { user ->
            ServiceLocator.getTagPreferences().edit()
                .putStringSet(
                    "ignored_tag_book_id_list_" + user.getUserId(),
                    ignoredTagBookIds
                )
                .apply()
        }
    }

    /**
     * The bundleType column and the cached User both take sortOrder; nothing happens without a
     * cached user.
     */
    override fun setSortOrder(sortOrder: Int) {
        getUserCache()?.let { user ->
            executeDbAsyncTask {
                val values = ContentValues()
                values.put("bundleType", sortOrder)
                update("users", values, "user_name=?", arrayOf(user.getUsername()))
            }
            user.setBundleType(sortOrder)
        }
    }

    /**
     * True when the cached user holds a non-blank token. This reads memory only, while isLoggedIn
     * checks the table.
     */
    override fun hasSavedCredentials(): Boolean {
        val user = getUserCache()
        return !(user?.getToken()).isNullOrBlank()
    }

    override fun isSignedIn(): Boolean = hasSavedCredentials()

    /**
     * Null without a user or when the id is not a decimal Int; for example, 123 gives 123 and an
     * empty id gives null.
     */
    override fun getOptionalUserId(): Int? {
        return getUserCache()?.getUserId()?.toIntOrNull()
    }

    /**
     * Looks up bundleMap with the given number as bundle type. The result is true when no bundle
     * of that type is stored or the stored one is expired.
     */
    override fun isBookDownloaded(bookId: Int): Boolean =
        bundleMap[bookId]?.isExpired() ?: true

    /**
     * Without a token, onError gets Token not found. Otherwise the response goes through
     * storeBundleList, which calls onSuccess.
     */
    override fun fetchBookList(
        onError: (message: String) -> Unit,
        onSuccess: (active: Int?, default: Int, bundles: List<StoreBundle>) -> Unit,
    ) {
        val connectionToken = getUserToken() ?: run {
            onError("Token not found")
            return
        }

        BundleAPI.userGetBundleInformation(connectionToken, { _, message, _ -> onError(message) }) { response: GetBundleInformationData ->
            storeBundleList(response, onSuccess)
        }
    }

    /**
     * Builds three views of one response. bundleMap gets every returned type, each mapped with the
     * server time and the local now. GlobalVariables.userStoreBundleList gets only the unexpired
     * ones. Matching entries of GlobalVariables.storeBundleList get the new dates and status
     * copied in.
     */
    fun storeBundleList(
        data: GetBundleInformationData,
        onReceived: (active: Int?, default: Int, bundles: List<StoreBundle>) -> Unit,
    ) {
        val now = DateTimeUtils.now()
        val bundleTypeList = data.bundle_type_list
        // Cleared before filling, so a response with a null list leaves no bundles.
        bundleMap.clear()
        if (bundleTypeList != null) {
            for (bundleType in bundleTypeList) {
                bundleMap[bundleType.bundle_type] = bundleType.map(data.server_datetime, now)
            }
        }

        // The global map is created once as a TreeMap and later cleared in place, so code holding
        // that map sees the new contents.
        val userStoreBundleList = GlobalVariables.userStoreBundleList
        if (userStoreBundleList == null) {
            GlobalVariables.userStoreBundleList = TreeMap()
        } else {
            userStoreBundleList.clear()
        }

        // Expired bundles stay in bundleMap and still update the store entries' dates and status,
        // but are left out of userStoreBundleList.
        for (bundle in bundleMap.values) {
            if (!bundle.isExpired()) {
                GlobalVariables.userStoreBundleList[bundle.type] = bundle
            }
            val storeBundleList = GlobalVariables.storeBundleList
            if (storeBundleList != null && storeBundleList.containsKey(bundle.type)) {
                val storedBundle = GlobalVariables.storeBundleList[bundle.type]
                if (storedBundle != null) {
                    storedBundle.expireDate = bundle.expireDate
                    storedBundle.startDate = bundle.startDate
                    storedBundle.status = bundle.status
                }
            }
        }

        GlobalVariables.bundleShowType = data.bundle_show_type
        // -1 marks a missing default type, both in the global and in the callback.
        GlobalVariables.defaultBundleType = data.bundle_type_default ?: -1
        onReceived(data.bundle_show_type, data.bundle_type_default ?: -1, bundleMap.values.toList())
    }

    /**
     * Never forces a reload; the table is read only while no user is cached.
     */
    override fun getUserCache(): User? = getCurrentUser(false)

    /** The message of the last failed session refresh, for screens that show it. */
    var lastErrorMessage: String? = null
        private set

    /**
     * Failures, including -3 when there is no token, are stored in lastErrorMessage before
     * onFailure runs. Success reloads the profile through loadUserInfo with the default 15 s
     * timeout.
     */
    override fun refreshSession(onSuccess: () -> Unit, onFailure: (errorCode: Int, errorMessage: String) -> Unit) {
        val connectionToken = ServiceLocator.getUserManager().getUserToken()
        val fail: (Int, String) -> Unit = { code, message -> lastErrorMessage = message; onFailure(code, message) }
        if (connectionToken != null) {
            loadUserInfo(connectionToken, onSuccess = onSuccess, onFail = fail)
        } else {
            fail.invoke(-3, "Token not found")
        }
    }

    /**
     * The token column is blanked and the device token cleared first; the users row itself is
     * kept. Then FacebookManager logs out and the push token is deregistered. After that, session,
     * caches, book lists, store data, search resources and downloads are cleared, with
     * setCurrentUser(null) last.
     */
    override fun clearUserData() {
        val user = getUserCache()
        if (user != null) {
            executeDbAsyncTask {
                val values = ContentValues()
                values.put("enc_token", "")
                update("users", values, "user_name=?", arrayOf(user.getUsername()))
            }
            user.setDeviceToken("")
        }

        FacebookManager.getInstance().logOut()

        if (Constants.PUSH_ENABLED) {
            // Runs at once up to the server call, so the token is read before the user is cleared.
            CoroutineLauncher.launch(CoroutineDispatchers, CoroutineStart.UNDISPATCHED) { NotificationModule.createSyncManager().deRegisterPushToken() }
        }

        clearSession()
        GlobalVariables.clearUserCache()
        ServiceLocator.getMyBookManager().clear()
        ServiceLocator.getStoreManager().resetData()
        user?.let { Services.searchService.deleteResource(it.getUserKey()) }
        ServiceLocator.getDownloadManager().cancelAll(false)
        GlobalVariables.clearSecondaryBookMap()
        setCurrentUser(null)
    }

    /**
     * Returns empty text without a user. app_time is now in milliseconds divided by the interval.
     * With cropCircle it changes once an hour, so 7,200,000 ms gives 2; otherwise it changes every
     * millisecond.
     */
    override fun getCurrentUserProfileImageUrl(cropCircle: Boolean): String {
        val user = getUserCache() ?: return ""
        val refreshInterval = if (cropCircle) 3600000L else 1L
        val base = getLocalizedString(user.getUserId())
        val refreshedTime = DateTimeUtils.now().time / refreshInterval
        return "$base?app_time=$refreshedTime"
    }

    /**
     * Returns the time difference to store, as CommonUtils bytes. Null sync bytes or an unparsable
     * stamp give 0. If the clock is behind the last stamp outside a sync, the seconds it went back
     * are added to the stored difference: stored 100 with the stamp 30 s ahead gives diff -30 and
     * returns 130. During a sync the result is the negated age of the stamp, so a stamp 10 s old
     * gives -10. Otherwise the stored difference comes back unchanged.
     */
    fun saveDeviceIdBytes(syncTokenBytes: ByteArray?, timeStampBytes: ByteArray, isOnSync: Boolean): ByteArray {
        if (syncTokenBytes == null) {
            return CommonUtils.toByteArray(0L)
        }

        val lastTimeStampStr = String(syncTokenBytes, Charsets.UTF_8)
        var syncTime: Date? = null
        try {
            syncTime = DateFormats.getTimestampFormat().parse(lastTimeStampStr)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        if (syncTime != null) {
            if (DateTimeUtils.now().before(syncTime) && !isOnSync) {
                val diff = calculateTimeDiffSeconds(lastTimeStampStr)
                GlobalVariables.logInfoTagged("update_sd", "extra diff: $diff")
                // diff is now minus the stamp. A non-negative diff here yields 0 instead of an
                // adjusted difference.
                return if (diff < 0L) {
                    GlobalVariables.logTraceTagged("update_sd", "new time diff (!isOnSync): ${CommonUtils.toLong(timeStampBytes) + diff}")
                    CommonUtils.toByteArray(CommonUtils.toLong(timeStampBytes) - diff)
                } else {
                    CommonUtils.toByteArray(0L)
                }
            }
            if (isOnSync) {
                GlobalVariables.logDebugTagged("update_sd", "onSync: ${-calculateTimeDiffSeconds(lastTimeStampStr)}")
                return CommonUtils.toByteArray(-calculateTimeDiffSeconds(lastTimeStampStr))
            }
            return timeStampBytes
        }
        return CommonUtils.toByteArray(0L)
    }

    /**
     * Seconds from the parsed stamp to now, with the remainder dropped. toLong truncates toward
     * zero, so 1,500 ms gives 1 and -1,500 ms gives -1.
     */
    fun calculateTimeDiffSeconds(lastTimeStampStr: String): Long {
        var startDate: Date? = null
        try {
            startDate = DateFormats.getTimestampFormat().parse(lastTimeStampStr)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val startingDay = Calendar.getInstance()
        startingDay.time = startDate
        val today = Calendar.getInstance()
        val diff = (today.timeInMillis - startingDay.timeInMillis).toDouble()
        return (diff / 1000.0).toLong()
    }

    /**
     * Synchronized, so two calls on this manager cannot interleave reading the old stamp and
     * difference with writing the new pair. Passed sync bytes start the difference at 0 in sync
     * mode; without them, the user's stored stamp and difference are used. The current timestamp
     * and the computed difference go to the User, then, queued, to the table.
     */
    @Synchronized
    override fun updateTimeStampAndDifference(syncTokenBytes: ByteArray?) {
        val user = getUserCache() ?: return

        var timeStampBytes: ByteArray?
        var isOnSync = false
        var finalSyncBytes = syncTokenBytes

        if (finalSyncBytes != null) {
            timeStampBytes = CommonUtils.toByteArray(0L)
            isOnSync = true
        } else {
            finalSyncBytes = user.getTimeStamp()
            timeStampBytes = user.getTimeDiff()
        }

        val timeStampString = DateTimeUtils.getCurrentTimestampByte()
        // A missing stored difference is passed on as an empty array.
        val timeStampBytes2 = saveDeviceIdBytes(finalSyncBytes, timeStampBytes ?: ByteArray(0), isOnSync)
        user.setTimeStampData(timeStampString, timeStampBytes2)

        executeDbAsyncTask {
            val values = ContentValues()
            values.put("time_stamp", timeStampString)
            values.put("time_diff", timeStampBytes2)
            update("users", values, "user_name=?", arrayOf(user.getUsername()))
        }
    }

    /**
     * Adds to the ignored tag-series set and saves the whole set under the tag key for the user
     * id.
     */
    override fun setIgnoredTagSeries(tagSeriesId: Int) {
        ignoredTagSeriesIds.add(tagSeriesId.toString())
        getUserCache()?.let { user ->
            ServiceLocator.getTagPreferences().edit()
                .putStringSet(
                    "ignored_tag_series_id_list_" + user.getUserId(),
                    ignoredTagSeriesIds
                )
                .apply()
        }
    }

    /**
     * Thin wrapper; the server call and its result type come straight from CreateUserWithVerify.
     */
    override suspend fun createUserWithVerify(
        username: String,
        password: String,
        firstName: String,
        lastName: String,
        gender: Int,
        birthday: String,
        phone: String,
        email: String,
        newsLetter: Int,
        provinceId: Int?,
        deviceId: String,
        deviceName: String,
        verifyCode: String,
        acceptTerms: Boolean,
    ): Result<UserCreateUserWithVerify.Fail, Boolean> =
        CreateUserWithVerify().execute(
            username, password, firstName, lastName, gender, birthday, phone, email,
            newsLetter, provinceId, deviceId, deviceName, verifyCode, acceptTerms
        )

    // Moves rows whose user_name is not yet normalized to the cleaned name.
    override fun validateUserName(onSuccess: () -> Unit) {
        // Runs the migration on the database thread and joins it, then posts onSuccess to the main
        // dispatcher. The callback therefore comes only after all renames and deletes have run.
        CoroutineLauncher.launch(CoroutineDispatchers.instance) {
            executeDbAsync {
                // cacheCache holds rows whose name changes when cleaned and notRaw holds rows
                // already clean, each mapping the name to its enc_token.
                val cacheCache = LinkedHashMap<String, String>()
                val notRaw = LinkedHashMap<String, String>()
                val cursor = rawQuery("SELECT * FROM users", null)

                if (cursor.moveToFirst()) {
                    val count = cursor.count
                    for (i in 0 until count) {
                        val userName = cursor.getString(cursor.getColumnIndex("user_name"))
                        val encToken = cursor.getString(cursor.getColumnIndex("enc_token"))
                        if (userName != cleanText(userName)) {
                            cacheCache[userName] = encToken
                        } else {
                            notRaw[userName] = encToken
                        }
                        cursor.moveToNext()
                    }
                }

                cursor.close()

                // For each raw name there are three cases. A clean duplicate without a token is
                // deleted so the raw row can take its place. A clean duplicate with a token wins,
                // and the raw row is deleted. Otherwise a raw row with a token is renamed, its
                // token encoded again under the clean name and mybooks_version set to 0. Example:
                // Bob with a token and bob without one end as one row bob carrying the token. A
                // raw row without a token and no clean twin stays as it is.
                for (key in cacheCache.keys) {
                    val cleanedKey = cleanText(key)
                    if (notRaw.containsKey(cleanedKey) && notRaw[cleanedKey] == null) {
                        notRaw.remove(cleanedKey)
                        delete("users", "user_name=?", arrayOf(cleanedKey))
                    }

                    if (notRaw.containsKey(cleanedKey)) {
                        delete("users", "user_name=?", arrayOf(key))
                    } else {
                        val encToken = cacheCache[key]
                        if (encToken != null) {
                            val encryptedUsername = ASKSecurity.encodeUserToken(encryptPassword(encToken, key), cleanedKey)
                            val contentValues = ContentValues()
                            contentValues.put("enc_token", encryptedUsername)
                            contentValues.put("user_name", cleanedKey)
                            contentValues.put("mybooks_version", 0)
                            update("users", contentValues, "user_name=?", arrayOf(key))
                        }
                    }

                    // mybooks rows under the raw name are deleted whether the users row was
                    // renamed, dropped or left alone.
                    delete("mybooks", "user_name=?", arrayOf(key))
                }
            }.join()

            CoroutineLauncher.launch(MainDispatchers.instance) { onSuccess.invoke() }
        }
    }

    /**
     * Stores theme.strValue on the cached User and queues the colorMode column write; nothing
     * happens without a user.
     */
    override fun setReaderTheme(theme: ReaderTheme) {
        val user = ServiceLocator.getUserManager().getUserCache()
        if (user != null) {
            user.setColorMode(theme.strValue)
            executeDbAsyncTask {
                val values = ContentValues()
                values.put("colorMode", theme.strValue)
                update("users", values, "user_name=?", arrayOf(user.getUsername()))
            }
        }
    }

    private fun cleanText(str: String): String {
        var start = 0
        var end = str.length - 1
        var startFound = false
        while (start <= end) {
            // The first phase moves start forward to the first visible character, the second moves
            // end back from the tail. The loop ends when the two cross or end reaches a visible
            // character.
            val ch = str[if (!startFound) start else end]
            val isWhitespace = ch.code <= 32
            if (!startFound) {
                if (!isWhitespace) startFound = true else start++
            } else {
                if (!isWhitespace) break
                end--
            }
        }
        return str.subSequence(start, end + 1).toString()
            .lowercase(Locale.getDefault())
    }

    /**
     * Returns the cached user's isPremium flag, or false without a user.
     */
    override fun getUserLanguage(): Boolean =
        getUserCache()?.isPremium() ?: false

    /**
     * Saves the location under the username and clears locationValid, so only a later online check
     * can set it again.
     */
    fun saveLocation(locationName: String) {
        val user = getUserCache()
        if (user != null) {
            locationValid = false
            LocationStore.save(user.getUsername(), locationName)
        }
    }

    /**
     * The cached User gets both values at once; the table write is launched without being joined.
     */
    override suspend fun updateDeviceToken(token: String, deviceId: String) {
        val user = getUserCache() ?: return
        val username = user.getUsername()
        user.setNotificationPath(token)
        user.setEncNotificationPrivateKey(deviceId)
        executeDbAsync {
            val values = ContentValues()
            values.put("notification_path", token)
            values.put("enc_notification_private_key", deviceId)
            update("users", values, "user_name=?", arrayOf(username))
        }
    }

    /**
     * Sets mybooks_version to 0 only for a non-blank username; the cached User's value is left as
     * it is.
     */
    override fun resetMyBooksVersion() {
        val user = getUserCache() ?: return
        val username = user.getUsername()
        if (!username.isNullOrBlank()) {
            executeDbAsyncTask {
                val values = ContentValues()
                values.put("mybooks_version", 0)
                update("users", values, "user_name=?", arrayOf(username))
            }
        }
    }

    /**
     * Memory only; the next getLanguageMode replaces it with the column value whenever a user
     * exists.
     */
    override fun setLanguageModeStatic(mode: Int) {
        languageMode = mode
    }

    /**
     * Each call re-reads language_mode for the cached username. When no row matches or no user is
     * loaded, the field's value is kept, and a null field gives 0.
     */
    override fun getLanguageMode(): Int {
        if (currentUser == null) {
            loadUserProfile(false, true)
        }
        val user = currentUser
        if (user != null) {
            executeDbReadSyncIntTransaction(Unit) {
                val cursor = rawQuery("SELECT language_mode FROM users WHERE user_name = ?", arrayOf(user.getUsername()))
                if (cursor.moveToFirst()) {
                    languageMode = cursor.getInt(0)
                }
                cursor.close()
            }
        }
        return languageMode ?: 0
    }

    /**
     * Creates the account and signs in with the returned token, with a 60 s info timeout. Info
     * failures are wrapped as MessageFailure with the server text.
     */
    override fun createUserWithLineAndAutoLogin(
        lineUserId: String,
        lineDisplayName: String,
        lineAccessToken: String,
        encDeviceId: String,
        newsLetter: Boolean,
        onFail: (error: LoginWithLine.LoginFailure) -> Unit,
        onSuccess: () -> Unit,
    ) {
        CoroutineLauncher.launch(CoroutineDispatchers.instance) {
            val loginWithLine = LoginWithLine()
            val model = Build.MODEL
            val encKey = getUserCache()?.getDeviceId().orEmpty()
            val result = loginWithLine.createUserWithLineAndAutoLogin(lineUserId, lineDisplayName, lineAccessToken, encDeviceId, model, encKey, newsLetter)
            result.onFail(onFail)
                .onSuccess {
                    loadUserInfo(it.token, fromLine = true, timeout = 60000, onSuccess = onSuccess, onFail = { _, message ->
                        onFail(LoginWithLine.LoginFailure.MessageFailure(message))
                    })
                }
        }
    }

    /**
     * Exchanges the access token for a session token, then loads the profile as a line sign-in,
     * which rewrites the users row under the server's username.
     */
    override fun loginWithLine(
        lineAccessToken: String,
        encDeviceId: String,
        onFail: (error: LoginWithLine.LoginFailure) -> Unit,
        onSuccess: () -> Unit,
    ) {
        CoroutineLauncher.launch(CoroutineDispatchers.instance) {
            val loginWithLine = LoginWithLine()
            val model = Build.MODEL
            val encKey = getUserCache()?.getDeviceId().orEmpty()
            val result = loginWithLine.execute(lineAccessToken, encDeviceId, model, encKey)
            result.onFail(onFail)
                .onSuccess {
                    loadUserInfo(it.token, fromLine = true, timeout = 60000, onSuccess = onSuccess, onFail = { _, message ->
                        onFail(LoginWithLine.LoginFailure.MessageFailure(message))
                    })
                }
        }
    }

    /**
     * Same flow as loginWithLine, through LoginWithApple.login and the apple branch of
     * loadUserInfo.
     */
    override fun loginWithApple(
        appleAccessToken: String,
        appleCode: String,
        encDeviceId: String,
        onFail: (error: LoginWithApple.LoginFailure) -> Unit,
        onSuccess: () -> Unit,
    ) {
        CoroutineLauncher.launch(CoroutineDispatchers.instance) {
            val loginWithApple = LoginWithApple()
            val model = Build.MODEL
            val encKey = getUserCache()?.getDeviceId().orEmpty()
            val result = loginWithApple.login(appleAccessToken, appleCode, encDeviceId, model, encKey)
            result.onFail(onFail)
                .onSuccess {
                    loadUserInfo(it.token, fromApple = true, timeout = 60000, onSuccess = onSuccess, onFail = { _, s ->
                        onFail(LoginWithApple.LoginFailure.MessageFailure(s))
                    })
                }
        }
    }

    /**
     * Exchanges the token through LoginWithFacebook.login, then loads the profile as a facebook
     * sign-in with a 60 s timeout.
     */
    override fun loginWithFacebook(
        facebookToken: String,
        deviceId: String,
        onSuccess: () -> Unit,
        onFailure: (error: LoginWithFacebook.LoginFailure) -> Unit
    ) {
        CoroutineLauncher.launch(CoroutineDispatchers.instance) {
            val loginWithFacebook = LoginWithFacebook()
            val model = Build.MODEL
            val encKey = getUserCache()?.getDeviceId().orEmpty()
            val result = loginWithFacebook.login(facebookToken, deviceId, model, encKey)
            result
                .onFail { onFailure(it) }
                .onSuccess { loginResult ->
                    loadUserInfo(
                        loginResult.token,
                        fromFacebook = true,
                        timeout = 60000,
                        onSuccess = onSuccess,
                        onFail = { _, _ -> }
                    )
                }
        }
    }

    /**
     * Goes straight to loadUserInfo in T1c mode, which stores the t1c email and
     * theOneCustomerMobileId in the users row.
     */
    override fun loginWithT1c(
        token: String,
        theOneCustomerMobileId: String?,
        onSuccess: () -> Unit,
        onFail: (errorCode: Int, errorMessage: String) -> Unit,
    ) {
        loadUserInfo(
            token,
            fromT1c = true,
            theOneCustomerMobileId = theOneCustomerMobileId,
            timeout = 60000,
            onSuccess = onSuccess,
            onFail = onFail
        )
    }

    /**
     * Cleans the username first, then picks one server route. With PARTNER_CODE equal to NIP and a
     * name without the mebuser- prefix, remote login gets the plain password. With IS_T1C_LOGIN
     * set, the combined T1C call is used. Otherwise GlobalVariables.md5Hex of the password is
     * sent. A null error code from any route becomes 0.
     */
    override fun login(
        username: String,
        password: String,
        encodedDeviceId: String,
        onSuccess: () -> Unit,
        onFail: (errorCode: Int, errorMessage: String) -> Unit,
    ) {
        val deviceName = Build.MODEL
        val cleanUsername = cleanText(username)
        if ("NIP" == Constants.PARTNER_CODE && !cleanUsername.startsWith("mebuser-")) {
            UsersAPI.userRemoteLoginStart(
                cleanUsername,
                password,
                encodedDeviceId,
                deviceName,
                { code, message, _ -> onFail(code ?: 0, message) }
            ) { token: String, _: Boolean ->
                userLoginStart(cleanUsername, token, null, false, onSuccess) { code, desc -> onFail(code, desc) }
            }
        } else if (Constants.IS_T1C_LOGIN) {
            T1CAPI.userLoginStartMebAndT1C(
                cleanUsername,
                password,
                encodedDeviceId,
                { code, message, _, _ -> onFail(code ?: 0, message) }
            ) { token: String, theOneCustomerMobileId: String ->
                userLoginStart(cleanUsername, token, theOneCustomerMobileId, true, onSuccess) { code, desc -> onFail(code, desc) }
            }
        } else {
            val hashedPassword = GlobalVariables.md5Hex(password)
            UsersAPI.userLoginStartWithHashPassword(
                cleanUsername,
                hashedPassword,
                encodedDeviceId,
                deviceName,
                { code, message, _ -> onFail(code ?: 0, message) }
            ) { token: String, _: Boolean ->
                userLoginStart(cleanUsername, token, null, false, onSuccess) { code, desc -> onFail(code, desc) }
            }
        }
    }

    /**
     * For T1c only the cached User changes. For the other routes the name and encoded token also
     * go to the users row, updating by name and inserting when no row matched. The profile is then
     * loaded with the token through loginWithT1c or deleteAccount, both of which end in
     * loadUserInfo.
     */
    private fun userLoginStart(
        username: String,
        token: String,
        theOneCustomerMobileId: String?,
        isT1cLogin: Boolean,
        onSuccess: () -> Unit,
        onFail: (errorCode: Int, errorMessage: String) -> Unit,
    ) {
        val user = getUserCache()
        if (isT1cLogin) {
            if (user != null) {
                user.setToken(token)
                user.setTheOneCustomerMobileId(theOneCustomerMobileId)
            }
        } else {
            if (user != null) {
                user.setUsername(username)
                user.setToken(token)
                if (Constants.IS_T1C_LOGIN) {
                    user.setTheOneCustomerMobileId(theOneCustomerMobileId)
                }
            }
            val encToken = ASKSecurity.encodeUserToken(token, username)
            // This write is synchronous, so the row is in place before saveUserInfoToDb later
            // looks it up by name and token.
            executeDbReadSyncIntTransaction(Unit) {
                val values = ContentValues()
                values.put("user_name", username)
                values.put("enc_token", encToken)
                if (update("users", values, "user_name=?", arrayOf(username)) == 0) {
                    insert("users", null, values)
                }
            }
            GlobalVariables.logMessage("userLoginStart INSERT users")
        }
        if (Constants.IS_T1C_LOGIN) {
            loginWithT1c(token, theOneCustomerMobileId, onSuccess, onFail)
        } else {
            deleteAccount(token, onSuccess, onFail)
        }
    }

    /**
     * Builds the guest name mebuser- plus accountId cut to 32 characters, so accountId needs at
     * least 24 characters or substring throws. The password is derived from that name. The account
     * is created on the server, then login runs with accountId as the encoded device id.
     */
    override fun resendVerification(
        accountId: String,
        postValue: () -> Unit,
        onFailure: (errorCode: Int, errorMessage: String) -> Unit,
    ) {
        val username = "mebuser-$accountId"
        val hashedUser = username.substring(0, 32)
        val hashedPassword = GlobalVariables.md5Hex("pwd" + hashedUser + "android")
        val shortPass = hashedPassword.substring(0, 32)

        createUnregisteredUser(
            hashedUser,
            shortPass,
            { fail -> onFailure(-1, fail.toString()) },
        ) {
            login(hashedUser, shortPass, accountId, postValue, onFailure)
        }
    }

    /**
     * Runs AskUsernameUseCase on CoroutineDispatchers.instance and relays the result to the
     * matching callback.
     */
    override fun checkUsername(
        username: String,
        onFail: (AskUsernameUseCase.Fail) -> Unit,
        onSuccess: (AskUsernameUseCase.Success) -> Unit,
    ) {
        CoroutineLauncher.launch(CoroutineDispatchers.instance) {
            AskUsernameUseCase().execute(username)
                .onFail(onFail)
                .onSuccess(onSuccess)
        }
    }

    /**
     * Runs StoreCategoryPasswordUseCase for the email on CoroutineDispatchers.instance and relays
     * the result to the matching callback.
     */
    override fun checkEmail(
        email: String,
        onFail: (StoreCategoryPasswordUseCase.RequestError) -> Unit,
        onSuccess: (StoreCategoryPasswordUseCase.Success) -> Unit,
    ) {
        CoroutineLauncher.launch(CoroutineDispatchers.instance) {
            StoreCategoryPasswordUseCase().execute(email)
                .onFail(onFail)
                .onSuccess(onSuccess)
        }
    }

    /**
     * Once the cached user's flag is true, no request is made again. A fresh answer updates the
     * User and queues the column write. Without a user the failure text is Token not found.
     */
    override suspend fun updateHasMebCoinTransaction(): Result<String, Boolean> {
        val user = getUserCache() ?: return "Token not found".asFailure()
        if (user.getHasMebCoinTransaction()) {
            return true.asSuccess()
        }
        return CheckMebCoinTransaction().execute(user.getToken())
            .onSuccess { hasTransaction ->
                user.setHasMebCoinTransaction(hasTransaction)
                executeDbAsyncTask {
                    val values = ContentValues()
                    values.put("has_meb_coin_transaction", hasTransaction)
                    update("users", values, "user_name=?", arrayOf(user.getUsername()))
                }
            }
    }

    /**
     * The token may be null here; ChangePassword receives it as is.
     */
    override suspend fun changePassword(
        currentPassword: String,
        newPassword: String,
        confirmPassword: String,
        passwordStrength: Int?,
    ): Result<String, Boolean> {
        val connectionToken = ServiceLocator.getUserManager().getUserToken()
        return ChangePassword().execute(connectionToken, currentPassword, newPassword, confirmPassword, passwordStrength)
    }

    /**
     * Does nothing; customer info is fetched only through the suspend fetchCustomerInfo.
     */
    override fun fetchCustomerInfoSync(): Unit = Unit

    override suspend fun fetchCustomerInfo(forceRefresh: Boolean): Result<T1CAPI.UserGetCustomerInfoT1CError, Int> =
        getT1cManager().getCustomerInfo(forceRefresh)

    /**
     * Reloads the profile with connectionToken through loadUserInfo with a 60 s timeout;
     * userLoginStart uses this for non-T1c sign-ins.
     */
    override fun deleteAccount(connectionToken: String, onSuccess: () -> Unit, onFailure: (errorCode: Int, errorMessage: String) -> Unit) {
        loadUserInfo(connectionToken, timeout = 60000, onSuccess = onSuccess, onFail = onFailure)
    }

    /**
     * Fails with InvalidInputToken when no token is cached.
     */
    override suspend fun uploadProfilePicture(imageUri: Uri): Result<UserEditProfilePicture.Fail, Boolean> {
        val connectionToken = ServiceLocator.getUserManager().getUserToken()
        return if (connectionToken != null) {
            UserEditProfilePicture().execute(connectionToken, imageUri)
        } else {
            UserEditProfilePicture.Fail.InvalidInputToken.asFailure()
        }
    }

    override fun isActive(): Boolean = false

    /**
     * Online, LocationStore.check sets locationValid. Offline after a valid result, the location
     * is saved through saveLocation, which resets locationValid to false. Offline otherwise,
     * nothing changes.
     */
    private fun updateLocationState(location: String) {
        if (CommonUtils.isOnline()) {
            locationValid = LocationStore.check(getUserCache()?.getUsername(), location)
        } else if (locationValid) {
            saveLocation(location)
        }
    }

    /**
     * Only a successful server logout clears local data. On failure the reader stays signed in
     * locally and only the message is reported.
     */
    private fun logoutRemote(connectionToken: String, onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        UsersAPI.userLogout(
            connectionToken,
            { _, message, _ -> onFailure.invoke(message) }
        ) {
            clearUserData()
            onSuccess.invoke()
        }
    }

    fun getT1cManager(): T1cManager = t1cManagerLazy.value

    /**
     * Runs the request on CoroutineDispatchers.instance, sending an empty token when none is
     * cached.
     */
    override suspend fun matchAppleAccount(appleAccessToken: String, appleCode: String): Result<UserMatchUserToApple.Fail, Boolean> =
        withContext(CoroutineDispatchers.instance.dispatcher) {
            AppleAPI.userMatchUserToApple(getUserToken().orEmpty(), appleAccessToken, appleCode)
        }

    override suspend fun getLibPasswordStrength(): Result<UserGetLibPasswordStrength.Fail, String> = NewRequestPasswordStrength().execute()

    /**
     * Stores the user under s1 with token s2 encoded for that name, updating by name and inserting
     * when nothing matched. The cached User's name changes at once; the row write is queued.
     */
    private fun updateUserNameAlt(s1: String, s2: String) {
        val user = getUserCache()
        user?.setUsername(s1)
        val encToken = ASKSecurity.encodeUserToken(s2, s1)
        executeDbAsyncTask {
            val values = ContentValues()
            values.put("user_name", s1)
            values.put("enc_token", encToken)
            if (update("users", values, "user_name=?", arrayOf(s1)) == 0) {
                insert("users", null, values)
            }
        }
    }

    /**
     * Same write as updateUserNameAlt, called from loadUserInfo for facebook sign-ins.
     */
    private fun updateIgnoredBook(s1: String, s2: String) {
        val user = getUserCache()
        user?.setUsername(s1)
        val encToken = ASKSecurity.encodeUserToken(s2, s1)
        executeDbAsyncTask {
            val values = ContentValues()
            values.put("user_name", s1)
            values.put("enc_token", encToken)
            if (update("users", values, "user_name=?", arrayOf(s1)) == 0) {
                insert("users", null, values)
            }
        }
    }

    /**
     * Same write as updateUserNameAlt, called from loadUserInfo for line sign-ins.
     */
    private fun updateIgnoredSeries(s1: String, s2: String) {
        val user = getUserCache()
        user?.setUsername(s1)
        val encToken = ASKSecurity.encodeUserToken(s2, s1)
        executeDbAsyncTask {
            val values = ContentValues()
            values.put("user_name", s1)
            values.put("enc_token", encToken)
            if (update("users", values, "user_name=?", arrayOf(s1)) == 0) {
                insert("users", null, values)
            }
        }
    }

    /**
     * Cleans s1 and stores s2 as the t1c email. The token encoded under the cleaned name is the
     * cached user's current token, not a parameter.
     */
    private fun updateT1cUser(s1: String, s2: String, theOneCustomerMobileId: String?) {
        val username = cleanText(s1)
        val user = getUserCache()
        user?.setUsername(username)
        user?.setTheOneEmail(s2)
        val encToken = ASKSecurity.encodeUserToken(user?.getToken().orEmpty(), username)
        executeDbAsyncTask {
            val values = ContentValues()
            values.put("user_name", username)
            values.put("enc_token", encToken)
            values.put("the_one_email", s2)
            values.put("the_one_customer_mobile_id", theOneCustomerMobileId)
            if (update("users", values, "user_name=?", arrayOf(username)) == 0) {
                insert("users", null, values)
            }
        }
    }

    /**
     * Fetches the profile for token. For a sign-in source it first rewrites the row's name and
     * token; plain refreshes pass no source flag and skip that step. Then every field is saved
     * through saveUserInfoToDb, the user is rebuilt with a forced loadUserProfile, and only then
     * is onSuccess called. A null error code becomes 0, and a missing username becomes unknown.
     */
    fun loadUserInfo(
        token: String,
        fromFacebook: Boolean = false,
        fromLine: Boolean = false,
        fromApple: Boolean = false,
        fromT1c: Boolean = false,
        theOneCustomerMobileId: String? = null,
        timeout: Int = 15000,
        onSuccess: () -> Unit,
        onFail: (errorCode: Int, errorMessage: String) -> Unit,
    ) {
        UsersAPI.getUserInfo(token, { code, message, _ -> onFail(code ?: 0, message) }, timeout) { data: UserInfoData ->
            val username = data.username?.let { cleanText(it) } ?: "unknown"

            // Only one branch runs, checked in the order facebook, line, t1c, apple.
            if (fromFacebook) {
                updateIgnoredBook(username, token)
            } else if (fromLine) {
                updateIgnoredSeries(username, token)
            } else if (fromT1c) {
                updateT1cUser(username, data.t1c_email ?: "", theOneCustomerMobileId)
            } else if (fromApple) {
                updateUserNameAlt(username, token)
            }

            saveUserInfoToDb(token, data)
            // The forced reload reads the row just written and, if the user id differs from the
            // cached one, runs setCurrentUser's change work.
            loadUserProfile(true)
            onSuccess()
        }
    }

    /**
     * Works in one transaction. It encodes the user id in Base64, which is empty when the id is
     * absent or the legacy encoder fails. It makes sure a row exists for the cleaned name with the
     * new encoded token. Then it updates the profile columns by name, with defaults for missing
     * fields: the placeholder names, an undefined gender and user type 1.
     */
    private fun saveUserInfoToDb(g: String, e: UserInfoData) {
        val f = getUserCache()
        executeDbReadSyncIntTransaction(null) {
            val username = e.username?.let { cleanText(it) } ?: "unknown"
            val userId = e.user_id
            val encUserId = if (userId != null) {
                if (!Constants.USE_LEGACY_BASE64) {
                    AndroidBase64.encodeToString(userId.toByteArray(Charsets.UTF_8), 0)
                } else {
                    try {
                        Base64.encodeToString(userId.toByteArray(Charsets.UTF_8))
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                        ""
                    }
                }
            } else {
                ""
            }

            // Computed before the cached name changes, this is the old token encoded under the new
            // name. With no cached user it is null.
            val previousEncToken = if (f != null) ASKSecurity.encodeUserToken(f.getToken(), username) else null
            f?.setUsername(username)

            val encToken = ASKSecurity.encodeUserToken(g, username)
            val cursor = rawQuery(
                "SELECT * FROM users WHERE user_name = ? AND enc_token = ?",
                arrayOf(username, encToken)
            )

            // When no row has this name and new token, rows with the previous encoded token are
            // deleted. A null value deletes nothing, since = NULL is never true in SQL. A new row
            // with name, token and language mode is then inserted unless a row with the name
            // remains.
            if (!cursor.moveToFirst()) {
                cursor.close()

                execSQL("DELETE FROM users WHERE enc_token = ?;", arrayOf<Any?>(previousEncToken))

                val userCursor = rawQuery(
                    "SELECT * FROM users WHERE user_name = ?",
                    arrayOf(username)
                )

                if (!userCursor.moveToFirst()) {
                    execSQL(
                        "INSERT INTO users (user_name,enc_token,language_mode) VALUES (?,?,?)",
                        arrayOf<Any?>(username, encToken, GlobalVariables.getLanguageMode())
                    )
                }

                userCursor.close()
            } else {
                cursor.close()
            }

            val contentValues = ContentValues()
            contentValues.put("enc_user_id", encUserId)
            contentValues.put("firstname", e.user_firstname ?: "firstname")
            contentValues.put("lastname", e.user_lastname ?: "lastname")
            contentValues.put("display_name", e.display_name ?: "unknown")
            // A missing or non-numeric gender falls back to Gender.UNDEFINE's type; for example, 2
            // stays 2 and x becomes the undefined type.
            contentValues.put("gender", e.user_gender?.toIntOrNull() ?: Gender.UNDEFINE.type)
            contentValues.put("phone", e.phone ?: "")
            contentValues.put("birthday", e.user_birthday ?: "")
            contentValues.put("email", e.email ?: "")
            contentValues.put("news_letter", e.news_letter)
            // facebook_id counts as matched only when it is the text yes; the other two matches
            // count only when equal to 1.
            contentValues.put("isFacebookMatched", e.facebook_id == "yes")
            contentValues.put("is_line_match", e.is_line_match == 1)
            contentValues.put("is_apple_match", e.is_match_apple == 1)
            contentValues.put("language_mode", GlobalVariables.getLanguageMode())
            contentValues.put("enc_token", encToken)
            contentValues.put("userType", e.user_type ?: "1")
            contentValues.put("meb_coin_status", e.is_activate_coin_account)
            e.t1c_email?.let { contentValues.put("the_one_email", it) }
            f?.getTheOneCustomerMobileId()?.let { contentValues.put("the_one_customer_mobile_id", it) }

            val rowAffected = update(
                "users",
                contentValues,
                "user_name=?",
                arrayOf(username)
            )
            GlobalVariables.logDebugTagged(javaClass.name, "rowAffected = $rowAffected")
        }
    }

    /**
     * Links a LINE account to the signed-in user. onSuccess gets whether the account was linked
     * already; onFail gets the server's error code and text.
     */
    fun matchLineAccount(lineAccessToken: String, onFail: (Int, String) -> Unit, onSuccess: (Boolean) -> Unit) {
        // onComplete is left empty. Results arrive through onResult, and errors through onError,
        // with empty text for a null message.
        UsersAPI.userMatchLineToUser(getUserToken().orEmpty(), lineAccessToken, object : ResultCallback {
            override fun onComplete(result: Result<String, Boolean>) {}
            override fun onResult(result: Boolean) = onSuccess(result)
            override fun onError(pos: Int, txnmsg: String?, exception: Throwable?) = onFail(pos, txnmsg.orEmpty())
        })
    }

    /** Database work on the database thread, in order with the other database work. */
    private fun executeDbAsyncTask(work: SQLiteDatabase.() -> Unit) = unnamed.executeDbAsync(transaction = { it.work() })

    /**
     * Same dispatch as executeDbAsyncTask; validateUserName joins what it returns to wait for the
     * work.
     */
    private fun executeDbAsync(work: SQLiteDatabase.() -> Unit) = unnamed.executeDbAsync(transaction = { it.work() })

    /**
     * Runs the block on the caller's thread in one SQLite transaction, so writes queued on the database
     * thread (a sign-in's user row) don't interleave with it: defaultValue when there is no database or
     * it throws.
     */
    private fun <T> executeDbReadSyncIntTransaction(defaultValue: T?, work: SQLiteDatabase.() -> T?): T? =
        runTransaction(defaultValue) {
            // If work throws, setTransactionSuccessful is skipped and endTransaction rolls back
            // every write made in the block. The exception then reaches runTransaction, which
            // yields defaultValue.
            it.beginTransaction()
            try {
                it.work().also { _ -> it.setTransactionSuccessful() }
            } finally {
                it.endTransaction()
            }
        }
}
