/*
 * Defines the user and session contract for the reader. It has abstract members an implementation
 * must supply, plus default methods that give screens their own names and forward to those
 * members. Most defaults only forward, so overriding a target such as checkEmail or
 * validateUserName also changes every alias that reaches it. The cached User from getUserCache
 * feeds setPremiumUser, currentUserCache, saveCurrentUser and getUser, and each of these tolerates
 * null. Async work reports through callbacks, whose order differs per method, or through suspend
 * functions returning Result, whose first type argument is the failure type.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.user.model.login.TheOneUserInfoData
import android.net.Uri

import com.belroto.meb.dataaccess.webservice.apple.UserMatchUserToApple
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.user.T1CAPI
import com.belroto.meb.dataaccess.webservice.user.UserCreateUserWithVerify
import com.belroto.meb.dataaccess.webservice.user.model.editprofilepicture.UserEditProfilePicture
import com.belroto.meb.dataaccess.webservice.user.model.login.UserGetLibPasswordStrength
import com.belroto.meb.reader.model.ReaderTheme

interface ReaderUserService : CurrentUserProvider {
    /**
     * The flag is written only onto the cached User object; with no cached user the call does
     * nothing.
     */
    fun setPremiumUser(isPremium: Boolean) {
        getUserCache()?.setPremium(isPremium)
    }

    /**
     * Callers that pass no argument get forceRefresh = true.
     */
    fun getCurrentUserProfileImageUrl(forceRefresh: Boolean = true): String
    /**
     * This overload serves calls with a refresh argument, and useCache defaults to true. A call
     * with no arguments resolves to the separate abstract no-argument getCurrentUser, not to this
     * one.
     */
    fun getCurrentUser(refresh: Boolean, useCache: Boolean = true): User?
    fun getCurrentUser(): User?
    val currentUserCache: User
        get() = getUserCache() ?: User()
    fun isLoggedIn(): Boolean
    fun hasSavedCredentials(): Boolean

    /**
     * This stores the caller's user; saveCurrentUser instead re-stores whatever getUserCache
     * returns. Both end in setCurrentUser.
     */
    fun saveUserToCache(user: User) = setCurrentUser(user)
    fun clearCache() = clearSession()
    /** Auto-login rests on the saved token; turning it off forgets the token. */
    fun setAutoLogin(enabled: Boolean) {
        // Only false has an effect, calling clearUserData; true leaves everything as it is.
        if (!enabled) clearUserData()
    }
    /** The plan comes back with the user info at each login; nothing is kept on the device. */
    fun saveUserPlan(plan: UserPlan) {
    }
    /**
     * Results come through the callbacks: onSuccess gets a nullable active id, a non-null default
     * id and the bundle list, and onError gets a message.
     */
    fun fetchBookList(
        onError: (message: String) -> Unit,
        onSuccess: (active: Int?, default: Int, bundles: List<StoreBundle>) -> Unit,
    )

    /**
     * On success it carries an Int; on failure it carries a T1CAPI.UserGetCustomerInfoT1CError.
     */
    suspend fun fetchCustomerInfo(
        forceRefresh: Boolean,
    ): Result<T1CAPI.UserGetCustomerInfoT1CError, Int>

    /**
     * The Result from updateHasMebCoinTransaction is returned as it is, with no mapping.
     */
    suspend fun fetchPasswordStrength(): Result<String, Boolean> = updateHasMebCoinTransaction()

    /**
     * refreshUserInfo also forwards to validateUserName, so both aliases share one implementation.
     */
    fun refreshUserData(onComplete: () -> Unit) = validateUserName(onComplete)

    /**
     * When the cache is null nothing is stored, so setCurrentUser(null) is never called from here.
     */
    fun saveCurrentUser() {
        getUserCache()?.let { setCurrentUser(it) }
    }

    fun isFeatureEnabled(featureId: Int): Boolean

    fun isPlanActive(planId: Int): Boolean
    /**
     * sendUsernameReminder forwards to the same checkUsername. Both take the failure callback
     * before the success one.
     */
    fun askUsername(
        username: String,
        onFailure: (AskUsernameUseCase.Fail) -> Unit,
        onSuccess: (AskUsernameUseCase.Success) -> Unit,
    ) = checkUsername(username, onFailure, onSuccess)
    /**
     * sendPasswordReset also forwards to checkEmail, with the same argument order.
     */
    fun checkEmailExists(
        email: String,
        onFailure: (StoreCategoryPasswordUseCase.RequestError) -> Unit,
        onSuccess: (StoreCategoryPasswordUseCase.Success) -> Unit,
    ) = checkEmail(email, onFailure, onSuccess)
    /**
     * The callback order here is onSuccess then onFailed, matching the target; signUp, signIn and
     * linkAppleAccount take the failure callback first.
     */
    fun loginWithSocial(
        userId: String,
        userToken: String,
        fixPassword: Boolean,
        onSuccess: () -> Unit,
        onFailed: (LoginWithFacebook.LoginFailure) -> Unit,
    ) = createUserWithFacebookAndAutoLogin(userId, userToken, fixPassword, onSuccess, onFailed)
    fun loginWithEmail(
        email: String,
        password: String,
        fetchData: Boolean,
        platform: String,
        onSuccess: () -> Unit,
        onFailed: (LoginWithApple.LoginFailure) -> Unit,
    ) = createUserWithAppleAndAutoLogin(email, password, fetchData, platform, onSuccess, onFailed)

    /**
     * This resolves to the suspend changePassword overload, the one with four value parameters and
     * a nullable Int last, not the callback overload.
     */
    suspend fun loginWithToken(
        email: String,
        password: String,
        deviceToken: String,
        bookId: Int?,
    ): Result<String, Boolean> = changePassword(email, password, deviceToken, bookId)
    fun isValidPassword(data: String): Boolean
    fun refreshSession(
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit,
    )
    /**
     * This is not suspending and is told apart from the suspend changePassword by its lambda
     * parameters. newPass fills loginWithT1c's nullable second parameter, so it is never null
     * there.
     */
    fun changePassword(
        oldPass: String,
        newPass: String,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit,
    ) = loginWithT1c(oldPass, newPass, onSuccess, onFailed)
    /**
     * The failure callback comes before the success callback, the reverse of refreshSession.
     */
    fun checkEmailRegistered(
        email: String,
        onFailed: (Int, String) -> Unit,
        onSuccess: (Boolean) -> Unit,
    )
    /**
     * Failures arrive as an Int code and a String message, the same shape as login's onFail.
     */
    fun changeEmail(
        oldPass: String,
        newEmail: String,
        newPass: String,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit,
    ) = login(oldPass, newEmail, newPass, onSuccess, onFailed)

    fun resendVerification(
        username: String,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit,
    )
    /**
     * Four arguments resolve to the abstract four-parameter loginWithFacebook, not to the
     * five-parameter default that creates a user.
     */
    fun resetPassword(
        email: String,
        platform: String,
        onSuccess: () -> Unit,
        onFailed: (LoginWithFacebook.LoginFailure) -> Unit,
    ) = loginWithFacebook(email, platform, onSuccess, onFailed)
    fun deleteAccount(
        password: String,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit,
    )
    /**
     * Arguments pass in their declared order, failure callback included, so the failure callback
     * stays ahead of onSuccess.
     */
    fun linkAppleAccount(
        accountId: String,
        phoneNumber: String,
        password: String,
        onFailure: (LoginWithApple.LoginFailure) -> Unit,
        onSuccess: () -> Unit,
    ) = loginWithApple(accountId, phoneNumber, password, onFailure, onSuccess)
    /**
     * verifyPhone forwards to the same createUserWithLineAndAutoLogin, and both pass onFail before
     * onSuccess.
     */
    fun signUp(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        acceptNewsletter: Boolean,
        onFailure: (LoginWithLine.LoginFailure) -> Unit,
        onSuccess: () -> Unit,
    ) = createUserWithLineAndAutoLogin(email, password, firstName, lastName, acceptNewsletter, onFailure, onSuccess)
    fun signIn(
        email: String,
        password: String,
        onFailure: (LoginWithLine.LoginFailure) -> Unit,
        onSuccess: () -> Unit,
    ) = loginWithLine(email, password, onFailure, onSuccess)
    suspend fun matchAppleAccount(
        userId: String,
        userToken: String,
    ): Result<UserMatchUserToApple.Fail, Boolean>

    /**
     * All thirteen arguments are forwarded in the same positions to editUserProfile, whose
     * parameter types line up one for one. Reordering either list changes which value lands in
     * which field.
     */
    suspend fun registerUser(
        firstAddress: String,
        lastAddress: String,
        email: String,
        password: String,
        confirmPassword: String,
        currentAddress: String,
        gender: Gender?,
        isMonthlyNewsletter: Boolean,
        imagePath: String,
        lastName: String,
        nameYear: String,
        publicText: String,
        phoneNumber: String,
    ): Result<EditProfile.Failure, EditProfile.Success> = editUserProfile(firstAddress, lastAddress, email, password, confirmPassword, currentAddress, gender, isMonthlyNewsletter, imagePath, lastName, nameYear, publicText, phoneNumber)
    /**
     * storeId is the only nullable parameter; every other value is required.
     */
    suspend fun createUserWithVerify(
        username: String,
        password: String,
        email: String,
        name: String,
        gender: Int,
        birthday: String,
        phoneNumber: String,
        address: String,
        libraryId: Int,
        storeId: Int?,
        deviceId: String,
        verifyCode: String,
        referralCode: String,
        acceptNewsletter: Boolean,
    ): Result<UserCreateUserWithVerify.Fail, Boolean>
    suspend fun uploadProfilePicture(file: Uri): Result<UserEditProfilePicture.Fail, Boolean>

    suspend fun getLibPasswordStrength(): Result<UserGetLibPasswordStrength.Fail, String>

    /**
     * setThemeIndex forwards to the same setIgnoredBook, so both calls end in the same member.
     */
    fun updateUserInfo(storeId: Int) = setIgnoredBook(storeId)

    /**
     * A null id becomes 0: no id gives 0, and id 42 gives 42.
     */
    val libId: Int
        get() = getOptionalUserId() ?: 0

    fun setThemeIndex(index: Int) = setIgnoredBook(index)

    fun setUserType(type: Int) = setIgnoredSeries(type)

    fun markNotificationStatus(deleted: Boolean) = setMigrateStorageFinished(deleted)
    /**
     * Read without parentheses, isPurchased is this property and returns isActive();
     * isPurchased(bookId) is the separate abstract per-book check.
     */
    val isPurchased: Boolean
        get() = isActive()
    fun setTheme(theme: ReaderTheme) = setReaderTheme(theme)

    fun setTextSize(size: Int)
    /**
     * This calls the isPurchased(Int) function, not the property of the same name.
     */
    fun isBookOwned(bookId: Int): Boolean = isPurchased(bookId)
    fun isBookAvailable(bookId: Int): Boolean = isBookDownloaded(bookId)
    fun isSeriesOwned(seriesId: Int): Boolean = isTagBookIgnored(seriesId)
    fun logoutUser(
        onSuccess: () -> Unit,
        onFailed: (status: String) -> Unit,
    ) = logout(onSuccess, onFailed)

    /**
     * data defaults to null, so the call may be made with no argument.
     */
    fun updateTimeStampAndDifference(data: ByteArray? = null)

    fun getUserToken(): String?
    /** The comment screens' name for the session token. */
    fun getSessionToken(): String? = getUserToken()
    /**
     * The key here is always non-null, although getLocalizedString accepts null.
     */
    fun getUserData(key: String): String = getLocalizedString(key)
    /**
     * A null from encryptPassword becomes an empty string, so this never returns null.
     */
    fun getUserDataOrDefault(key: String, defaultValue: String): String = encryptPassword(key, defaultValue).orEmpty()
    fun setSortOrder(order: Int)
    fun setLineSpacing(spacing: Int) = setIgnoredTagSeries(spacing)

    // ---- Members the implementation has under its own names ----
    fun setMigrateStorageFinished(finished: Boolean)
    fun setUseRightHand(useRightHand: Boolean)
    fun setDoublePageMode(doublePageMode: Boolean)
    /**
     * clearSession is the target of clearCache.
     */
    fun clearSession()
    fun getUserIdentifier(): String?
    fun getUserUuid(): String?
    fun getUsername(): String?
    /** The reader screens' name for getUsername. */
    fun getUserName(): String? = getUsername()
    fun updateReaderStyle(style: ReaderStyleMode)
    fun getLocalizedString(key : String?): String
    suspend fun editUserProfile(password: String?, firstName: String?, lastName: String?, displayName: String?, phone: String?, birthday: String?, gender: Gender?, newsLetter: Boolean, email: String?, address: String?, district: String?, province: String?, postcode: String?): Result<EditProfile.Failure, EditProfile.Success>
    /**
     * setCurrentUser accepts null; saveUserToCache and saveCurrentUser only ever pass a non-null
     * user.
     */
    fun setCurrentUser(newUser: User?)
    fun logout(onSuccess: () -> Unit, onFailure: (String) -> Unit)
    /**
     * getUserDataOrDefault relies on this nullable result and turns null into an empty string.
     */
    fun encryptPassword(encToken: String, username: String): String?
    /** Creates the user from The 1 account data the login answered with (error 10, TheOneLoginErrorHandler). */
    fun createUserWithTheOneData(accountName: String, password: String, userInfo: TheOneUserInfoData, onSuccess: (CreateUserWithTheOne.Success) -> Unit, onFailure: (CreateUserWithTheOne.Failure) -> Unit)
    fun createUserWithFacebookAndAutoLogin(facebookToken: String, deviceId: String, newsLetter: Boolean, onSuccess: () -> Unit, onFail: (error: LoginWithFacebook.LoginFailure) -> Unit)
    fun createUserWithAppleAndAutoLogin(appleUserId: String, appleUserEmail: String, newsLetter: Boolean, encDeviceId: String, onSuccess: () -> Unit, onFail: (error: LoginWithApple.LoginFailure) -> Unit)
    fun getCurrentToken(): String?
    fun addListener(listener: CurrentUserProvider.Listener)
    fun setIgnoredBook(bookId: Int)
    fun setIgnoredSeries(seriesId: Int)
    fun isTagBookIgnored(tagBookId: Int): Boolean
    fun isSignedIn(): Boolean
    /**
     * libId reads this value and maps null to 0.
     */
    fun getOptionalUserId(): Int?
    fun isBookDownloaded(bookId: Int): Boolean
    /**
     * setPremiumUser, currentUserCache, saveCurrentUser and getUser read this, and each handles a
     * null result.
     */
    fun getUserCache(): User?
    fun clearUserData()
    fun setIgnoredTagSeries(tagSeriesId: Int)
    /**
     * Both refreshUserData and refreshUserInfo forward here.
     */
    fun validateUserName(onSuccess: () -> Unit)
    fun setReaderTheme(theme: ReaderTheme)
    fun getUserLanguage(): Boolean
    suspend fun updateDeviceToken(token: String, deviceId: String)
    fun resetMyBooksVersion()
    fun getLanguageMode(): Int
    /** Takes [mode] as the language mode without writing it to the database (a value read from the users row). */
    fun setLanguageModeStatic(mode: Int)
    fun createUserWithLineAndAutoLogin(lineUserId: String, lineDisplayName: String, lineAccessToken: String, encDeviceId: String, newsLetter: Boolean, onFail: (error: LoginWithLine.LoginFailure) -> Unit, onSuccess: () -> Unit)
    fun loginWithLine(lineAccessToken: String, encDeviceId: String, onFail: (error: LoginWithLine.LoginFailure) -> Unit, onSuccess: () -> Unit)
    fun loginWithApple(appleAccessToken: String, appleCode: String, encDeviceId: String, onFail: (error: LoginWithApple.LoginFailure) -> Unit, onSuccess: () -> Unit)
    /**
     * resetPassword reaches this four-parameter overload, while loginWithSocial and the
     * five-parameter loginWithFacebook go to createUserWithFacebookAndAutoLogin.
     */
    fun loginWithFacebook(facebookToken: String, deviceId: String, onSuccess: () -> Unit, onFailure: (error: LoginWithFacebook.LoginFailure) -> Unit )
    fun loginWithT1c(token: String, theOneCustomerMobileId: String?, onSuccess: () -> Unit, onFail: (errorCode: Int, errorMessage: String) -> Unit)
    fun login(username: String, password: String, encodedDeviceId: String, onSuccess: () -> Unit, onFail: (errorCode: Int, errorMessage: String) -> Unit)
    fun checkUsername(username: String, onFail: (AskUsernameUseCase.Fail) -> Unit, onSuccess: (AskUsernameUseCase.Success) -> Unit)
    fun checkEmail(email: String, onFail: (StoreCategoryPasswordUseCase.RequestError) -> Unit, onSuccess: (StoreCategoryPasswordUseCase.Success) -> Unit)
    suspend fun updateHasMebCoinTransaction(): Result<String, Boolean>
    /**
     * This returns Unit directly, unlike the suspend fetchCustomerInfo, which returns a Result.
     */
    fun fetchCustomerInfoSync(): Unit
    fun isActive(): Boolean
    fun isPurchased(bookId: Int): Boolean
    /**
     * loginWithToken reaches this suspend overload.
     */
    suspend fun changePassword(currentPassword: String, newPassword: String, confirmPassword: String, passwordStrength: Int?): Result<String, Boolean>

    // ---- The launcher's names for these members ----
    fun getUser(): User? = getUserCache()

    fun refreshUserInfo(onDone: () -> Unit) = validateUserName(onDone)

    fun sendPasswordReset(
        email: String,
        onFail: (StoreCategoryPasswordUseCase.RequestError) -> Unit,
        onSuccess: (StoreCategoryPasswordUseCase.Success) -> Unit,
    ) = checkEmail(email, onFail, onSuccess)

    fun sendUsernameReminder(
        username: String,
        onFail: (AskUsernameUseCase.Fail) -> Unit,
        onSuccess: (AskUsernameUseCase.Success) -> Unit,
    ) = checkUsername(username, onFail, onSuccess)

    fun verifyPhone(
        lineUserId: String,
        lineDisplayName: String,
        lineAccessToken: String,
        encDeviceId: String,
        newsLetter: Boolean,
        onFail: (LoginWithLine.LoginFailure) -> Unit,
        onSuccess: () -> Unit,
    ) = createUserWithLineAndAutoLogin(lineUserId, lineDisplayName, lineAccessToken, encDeviceId, newsLetter, onFail, onSuccess)

    /**
     * This overload adds newsLetter and creates the user, as loginWithSocial does; a call without
     * newsLetter goes to the abstract loginWithFacebook.
     */
    fun loginWithFacebook(
        facebookToken: String,
        deviceId: String,
        newsLetter: Boolean,
        onSuccess: () -> Unit,
        onFail: (LoginWithFacebook.LoginFailure) -> Unit,
    ) = createUserWithFacebookAndAutoLogin(facebookToken, deviceId, newsLetter, onSuccess, onFail)

    /**
     * The companion lets the token be read as ReaderUserService.getUserToken(service, flag) for a
     * given service instance.
     */
    companion object {
        /** The signed-in user's token, as the review screen asks for it (refresh is not needed for a cached token). */
        fun getUserToken(service: ReaderUserService, refresh: Boolean): String? = service.getUserToken()
    }
}
