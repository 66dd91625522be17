package unnamed

import android.net.Uri

import com.belroto.meb.dataaccess.webservice.apple.UserMatchUserToApple
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.user.T1CAPI
import com.belroto.meb.dataaccess.webservice.user.UserCreateUserWithVerify
import com.belroto.meb.dataaccess.webservice.user.model.editprofilepicture.UserEditProfilePicture
import com.belroto.meb.dataaccess.webservice.user.model.login.UserGetLibPasswordStrength
import com.belroto.meb.reader.model.ReaderTheme

/**
 * User account, session and reader settings operations for the reader.
 */
interface ReaderUserService : CurrentUserProvider {
    fun setPremiumUser(isPremium: Boolean)

    /**
     * forceRefresh defaults to true, so callers refetch unless they opt out.
     */
    fun getCurrentUserProfileImageUrl(forceRefresh: Boolean = true): String
    /**
     * useCache defaults to true.
     */
    fun getCurrentUser(refresh: Boolean, useCache: Boolean = true): User
    val currentUserCache: User
    val isLoggedIn: Boolean
    val hasSavedCredentials: Boolean

    fun saveUserToCache(user: User)
    fun clearCache()
    fun setAutoLogin(enabled: Boolean)
    fun saveUserPlan(plan: UserPlan)
    /**
     * Callback-based; the result arrives through onSuccess or onFailure rather than a return
     * value.
     */
    fun fetchBookList(
        onSuccess: (listTitle: String) -> Unit,
        onFailure: (tabNode: Int, pageIndex: Int, listTitleRu: List<SearchItem>) -> Unit,
    )

    /**
     * Result puts the error type first and the success value second.
     */
    suspend fun fetchCustomerInfo(
        forceRefresh: Boolean,
    ): Result<T1CAPI.UserGetCustomerInfoT1CError, Int>

    suspend fun fetchPasswordStrength(): Result<String, Boolean>

    fun refreshUserData(onComplete: () -> Unit)

    fun saveCurrentUser()

    fun isFeatureEnabled(featureId: Int): Boolean

    fun isPlanActive(planId: Int): Boolean
    fun askUsername(
        username: String,
        onFailure: (AskUsernameUseCase.Fail) -> Unit,
        onSuccess: (AskUsernameUseCase.Success) -> Unit,
    )
    fun checkEmailExists(
        email: String,
        onFailure: (StoreCategoryPasswordUseCase.RequestError) -> Unit,
        onSuccess: (StoreCategoryPasswordUseCase.Success) -> Unit,
    )
    /**
     * Reports only a success signal or a LoginFailure through callbacks.
     */
    fun loginWithSocial(
        userId: String,
        userToken: String,
        fixPassword: Boolean,
        onSuccess: () -> Unit,
        onFailed: (LoginUseCase.LoginFailure) -> Unit,
    )
    /**
     * fetchData and platform are passed with each call; failures use the LoginWithApple failure
     * type.
     */
    fun loginWithEmail(
        email: String,
        password: String,
        fetchData: Boolean,
        platform: String,
        onSuccess: () -> Unit,
        onFailed: (LoginWithApple.LoginFailure) -> Unit,
    )

    /**
     * Suspend form; bookId may be null.
     */
    suspend fun loginWithToken(
        email: String,
        password: String,
        deviceToken: String,
        bookId: Int?,
    ): Result<String, Boolean>
    fun isValidPassword(data: String): Boolean
    fun refreshSession(
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit,
    )
    fun changePassword(
        oldPass: String,
        newPass: String,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit,
    )
    fun checkEmailRegistered(
        email: String,
        onFailed: (Int, String) -> Unit,
        onSuccess: (Boolean) -> Unit,
    )
    fun changeEmail(
        oldPass: String,
        newEmail: String,
        newPass: String,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit,
    )

    /**
     * onSuccess may be null; onFailed is required.
     */
    fun resendVerification(
        username: String,
        onSuccess: (() -> Unit)?,
        onFailed: (Int, String) -> Unit,
    )
    fun resetPassword(
        email: String,
        platform: String,
        onSuccess: () -> Unit,
        onFailed: (LoginUseCase.LoginFailure) -> Unit,
    )
    fun deleteAccount(
        password: String,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit,
    )
    fun linkAppleAccount(
        accountId: String,
        phoneNumber: String,
        password: String,
        onFailure: (LoginWithApple.LoginFailure) -> Unit,
        onSuccess: () -> Unit,
    )
    fun signUp(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        acceptNewsletter: Boolean,
        onFailure: (AccountUseCase.Fail) -> Unit,
        onSuccess: () -> Unit,
    )
    fun signIn(
        email: String,
        password: String,
        onFailure: (AccountUseCase.Fail) -> Unit,
        onSuccess: () -> Unit,
    )
    suspend fun matchAppleAccount(
        userId: String,
        userToken: String,
    ): Result<UserMatchUserToApple.Fail, Boolean>

    /**
     * Every field except gender is required as a string; gender may be null.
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
    ): Result<EditProfile.EditProfileFailure, EditProfile.EditProfileSuccess>
    /**
     * storeId may be null; gender and libraryId are Int codes.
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

    fun updateUserInfo(storeId: Int)

    val libId: Int

    fun setThemeIndex(index: Int)

    fun markNotificationStatus(deleted: Boolean)
    val isPurchased: Boolean
    fun setTheme(theme: ReaderTheme)

    fun setTextSize(size: Int)
    fun isBookOwned(bookId: Int): Boolean
    fun isBookAvailable(bookId: Int): Boolean
    fun isSeriesOwned(seriesId: Int): Boolean
    fun logoutUser(
        onSuccess: () -> Unit,
        onFailed: (status: String) -> Unit,
    )

    /**
     * data defaults to null.
     */
    fun updateTimeStampAndDifference(data: ByteArray? = null)

    fun getUserToken(): String
    fun getUserData(key: String): String
    /**
     * Returns defaultValue when the key has no stored value.
     */
    fun getUserDataOrDefault(key: String, defaultValue: String): String
    fun setSortOrder(order: Int)
    fun setLineSpacing(spacing: Int)
}
