package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.asynctask.webservice.BaseRequestWithToken
import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.store.model.follow.UserAddItemToWishListRequest
import com.belroto.meb.dataaccess.webservice.store.model.follow.UserRemoveItemFromWishListRequest
import com.belroto.meb.dataaccess.webservice.user.model.SetUserInfoMeb
import com.belroto.meb.dataaccess.webservice.user.model.UserChangePassword
import com.belroto.meb.dataaccess.webservice.user.model.UserRemoteHasMebCoin
import com.belroto.meb.dataaccess.webservice.user.model.editprofilepicture.UserEditProfilePicture
import com.belroto.meb.dataaccess.webservice.user.model.login.AskUsername
import com.belroto.meb.dataaccess.webservice.user.model.login.CreateUserFBWithVerify
import com.belroto.meb.dataaccess.webservice.user.model.login.RequestNewPassword
import com.belroto.meb.dataaccess.webservice.user.model.login.UserGetLibPasswordStrength
import com.belroto.meb.dataaccess.webservice.user.model.login.UserInfoData
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLogInStartFB
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginStartByLine
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginWithHashPassword
import com.belroto.meb.dataaccess.webservice.user.model.login.UserRemoteLoginStart
import com.belroto.meb.dataaccess.webservice.user.model.login.UserRemoteLoginStartFB
import com.belroto.meb.dataaccess.webservice.user.model.restore.UserRestoreDeletedBookRequest
import com.belroto.meb.dataaccess.webservice.user.model.wishList.GetItemListData
import com.belroto.meb.dataaccess.webservice.user.model.wishList.UserAddItemListToWishList
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.coroutines.suspendCoroutine
import unnamed.BaseAPI
import unnamed.Gender
import unnamed.GlobalState
import unnamed.ResultCallback
import unnamed.ifThen
import unnamed.orElse
import unnamed.toJson

/**
 * One shared instance serves every call in the "Users" API group. It holds no per-call state, so
 * concurrent requests share only the constants below.
 */
object UsersAPI : BaseAPI() {
    override fun getAPIName() = "Users"

    /**
     * Add item to WishList
     * @param token is token get from Login
     * @param item_type is an information of item
     * @param itemId is the id that is registered in database
     * Input types:
     * token String null x
     * item_type String null x
     * item_id int 0 x
     */
    @JvmStatic
    fun userAddItemToWishList(token: String, item_type: String, itemId: Int, onSuccess: () -> Unit, onFail: (Int?, String, Throwable?) -> Unit){
        val request = UserAddItemToWishListRequest(token, item_type, itemId)
        // Transport-level failures skip onSuccess and go straight to onFail through
        // OnFailureCallback.
        APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL,
                API_NAME,
                "userAddItemToWishList",
                request,
                object: OnSuccessCallback<String> {
                    override fun onSuccess(jsonResponse: String) {
                        try {
                            // Any response body, even a failed one, must parse as
                            // StatusOnlyResponse. Only a JsonParseException is caught here, so
                            // other exceptions thrown while parsing propagate out of this
                            // callback.
                            val response = parse<StatusOnlyResponse>(jsonResponse)
                            // Exactly one of onSuccess or onFail runs per parsed response. A
                            // server-reported failure passes a null Throwable, so callers can tell
                            // it apart from a parse error.
                            if (response.status.success) onSuccess.invoke()
                            else onFail.invoke(response.status.errorCode, response.status.description, null)
                        } catch (e: JsonParseException) {
                            // The request is serialised again here only to build the error status
                            // for a parse failure. The token therefore ends up in whatever that
                            // status carries.
                            val status = Status.getGsonExceptionStatus(API_NAME, "userAddItemToWishList", request.toJson(), e)
                            onFail.invoke(status.errorCode, status.description, e)
                        }
                    }

                }, OnFailureCallback(onFail))
    }

    /**
     * Remove item from WishList
     * @param token is token get from Login
     * @param item_type is an information of item
     * @param itemId is the id that is registered in database
     * Input types:
     * token String null x
     * item_type String null x
     * item_id int 0 x
     */
    @JvmStatic
    fun userRemoveItemFromWishList(token: String, item_type: String, itemId: Int, onSuccess: () -> Unit, onFail: (Int?, String, Throwable?) -> Unit){
        val request = UserRemoveItemFromWishListRequest(token, item_type, itemId)
        APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL,
                API_NAME,
                "userRemoveItemFromWishList",
                request,
                object: OnSuccessCallback<String> {
                    override fun onSuccess(jsonResponse: String) {
                        try {
                            // This follows the same contract as adding an item. On success
                            // onSuccess runs with no data, and on a server failure onFail runs
                            // with a null Throwable.
                            val response = parse<StatusOnlyResponse>(jsonResponse)
                            if (response.status.success) onSuccess.invoke()
                            else onFail.invoke(response.status.errorCode, response.status.description, null)
                        } catch (e: JsonParseException) {
                            val status = Status.getGsonExceptionStatus(API_NAME, "userRemoveItemFromWishList", request.toJson(), e)
                            onFail.invoke(status.errorCode, status.description, e)
                        }
                    }

                }, OnFailureCallback(onFail))
    }

    /**
     * This api will get the items in the user's WishList for the specified page
     * @param token is token get from Login
     * @param page is the page we want to get info
     * @param pageSize is the size of page
     * Input types:
     * token String null x
     * page int 0 x
     * pageSize int 0 x
     */
    @JvmStatic
    fun userSearchItemsInWishList(token: String, page: Int, pageSize: Int, onFail: (Int?, String, Throwable?) -> Unit, onSuccess: (GetItemListData) -> Unit){
        // page and pageSize are forwarded unchanged and not checked here, so range rules are left
        // to the server.
        val request = userSearchItemsInWishListRequest(token, page, pageSize)
        APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL,
                API_NAME,
                "userSearchItemsInWishList",
                request,
                object: OnSuccessCallback<String> {
                    override fun onSuccess(jsonResponse: String) {
                        try {
                            // The payload is read as ResponseBody<GetItemListData>, so a reply
                            // without "data" still parses and is handled by the null check below.
                            val response = parse<ResponseBody<GetItemListData>>(jsonResponse)
                            val data = response.data
                            val status = response.status
                            // Success needs both a true status and a non-null data block. A
                            // "success" reply without data goes to onFail with the server's
                            // errorCode and description.
                            if (status.success && data != null) onSuccess.invoke(data)
                            else onFail.invoke(status.errorCode, status.description, null)
                        } catch (e: JsonParseException) {
                            val status = Status.getGsonExceptionStatus(API_NAME, "userSearchItemsInWishList", request.toJson(), e)
                            onFail.invoke(status.errorCode, status.description, e)
                        }
                    }

                }, OnFailureCallback(onFail))
    }

    /**
     * Ask the server about the given username
     * @param username is username from user
     * Input types:
     * username String null x
     */
    suspend fun askUsername(username: String): Result<AskUsername.Fail, AskUsername.Success> {
        // suspendCoroutine allows only one resume. The success and failure callbacks must between
        // them resume cont exactly once, because a second resume throws IllegalStateException.
        return suspendCoroutine { cont ->
            val request = AskUsername.Request(username)
            APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL,
                    API_NAME,
                    "askUsername",
                    request,
                    AskUsernameSuccessCallback(cont),
                    AskUsernameFailureCallback(cont))
        }
    }

    /**
     * This api allow user to change password
     * @param token String null x
     * @param oldPassword  String null x
     * @param newPassword  String null x
     * @param confirmPassword   String null x
     * @param mebCoinId  Int 0 optional
     */
    suspend fun changePassword(
            token: String,
            oldPassword: String,
            newPassword: String,
            confirmPassword: String,
            mebCoinId: Int?
    ): Result<UserChangePassword.Fail, Boolean> {
        // Only one callback object is registered here, so ChangePasswordCallback alone decides how
        // this coroutine resumes.
        return suspendCoroutine { cont ->
            val request = UserChangePassword.Request(token, oldPassword, newPassword, confirmPassword, mebCoinId)
            APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL,
                    API_NAME,
                    "changePassword",
                    request,
                    ChangePasswordCallback(cont, "changePassword"))
        }
    }

    /**
     * This api allow adding a new user using information from facebook.
     * @param token is token get from Login
     * @param fbToken  String null x
     * @param email  String null x
     * @param firstName   String null x
     * @param lastName  String null x
     * @param gender   String null x
     * @param birthday  String null x
     * @param zipCode  String null x
     * @param country  String null x
     * @param typeRegis  Int     default  x
     * @param verify  Boolean, sent as 1 when true and 0 when false
     */
    suspend fun createUserFBWithVerify(
            token: String,
            fbToken: String,
            email: String,
            firstName: String,
            lastName: String,
            gender: String,
            birthday: String?,
            zipCode: String?,
            country: String,
            typeRegis: Int,
            verify: Boolean
    ): Result<CreateUserFBWithVerify.Fail, CreateUserFBWithVerify.Success> {
        // The coroutine suspends until one of the two callbacks resumes it.
        return suspendCoroutine { cont ->
            val request = CreateUserFBWithVerify.Request(
                    token,
                    fbToken,
                    email,
                    firstName,
                    lastName,
                    gender,
                    birthday,
                    zipCode,
                    country,
                    typeRegis,
                    if (verify) 1 else 0
            )
            APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL,
                    API_NAME,
                    "createUserFBWithVerify",
                    request,
                    CreateUserFBWithVerifySuccessCallback(cont, "createUserFBWithVerify", request),
                    CreateUserFBWithVerifyFailureCallback(cont))
        }
    }

    /**
     * This api allow adding a new user.
     * @param token  String null x
     * @param username String null x
     * @param password  String null x
     * @param email  String null x
     * @param firstName  String null x
     * @param zipCodeId  Int 0 optional
     * @param lastName  String null x
     * @param birthday  String null x
     * @param gender  String null x
     * @param genderId  Int 0 optional
     * @param country  String null x
     * @param countryId  Int 0 optional
     * @param phone  String null x
     * @param language  String   default   optional
     * @param typeRegis  Boolean, sent as 1 when true and 0 when false
     */
    suspend fun createUserWithVerify(
            token: String,
            username: String,
            password: String,
            email: String,
            firstName: String,
            zipCodeId: Int?,
            lastName: String,
            birthday: String,
            gender: String,
            genderId: Int?,
            country: String,
            countryId: Int?,
            phone: String,
            language: String,
            typeRegis: Boolean
    ): Result<UserCreateUserWithVerify.Fail, Boolean> {
        return suspendCoroutine { cont ->
            val request = UserCreateUserWithVerify.Request(
                    username = username,
                    password = password,
                    display_name = firstName,
                    email = email,
                    firstname = firstName,
                    lastname = lastName,
                    gender = genderId,
                    birthday = birthday,
                    news_letter = null,
                    verify_code = token,
                    customer_mobile_id = phone,
                    accept_agreement = if (typeRegis) 1 else 0
            )
            APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL,
                    API_NAME,
                    "createUserWithVerify",
                    request,
                    CreateUserWithVerifySuccessCallback(cont, "createUserWithVerify", request),
                    CreateUserWithVerifyFailureCallback(cont))
        }
    }

    /** Sends an account request as built by the sign-up flows (LINE, The 1, e-mail). */
    suspend fun createUserWithVerify(request: UserCreateUserWithVerify.Request): Result<UserCreateUserWithVerify.Fail, Boolean> =
        suspendCoroutine { cont ->
            APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL,
                    API_NAME,
                    "createUserWithVerify",
                    request,
                    CreateUserWithVerifySuccessCallback(cont, "createUserWithVerify", request),
                    CreateUserWithVerifyFailureCallback(cont))
        }

    /**
     * This api get user information.
     * @param token String null x
     */
    fun getUserInfo(token: String, onFail: (Int?, String, Throwable?) -> Unit, cacheTime: Int, onSuccess: (UserInfoData) -> Unit) {
        // Only the token is needed, so the generic token-only request type is reused.
        val request = BaseRequestWithToken(token)
        // cacheTime is passed straight to the connector together with the fixed false argument.
        // This function never reads it.
        APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL,
                API_NAME,
                "getUserInfo",
                request,
                false,
                cacheTime,
                GetUserInfoCallback(onSuccess, onFail))
    }

    /**
     * This api request a new password for the user
     * @param username String null x
     */
    suspend fun requestNewPassword(username: String): Result<RequestNewPassword.Fail, RequestNewPassword.Success> {
        return suspendCoroutine { cont ->
            val request = RequestNewPassword.Request(username)
            APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL,
                    API_NAME,
                    "requestNewPassword",
                    request,
                    RequestNewPasswordSuccessCallback(cont),
                    RequestNewPasswordFailureCallback(cont))
        }
    }

    /**
     * This api allow setting user information.
     * @param token String  x
     * @param firstName  String x
     * @param lastName  String x
     * @param email  String x
     * @param birthday  String x
     * @param gender  Gender x
     * @param zipCode  String x
     * @param showBirthday   Boolean optional
     * @param country  String x
     * @param showEmail  Boolean optional
     * @param phone  String x
     * @param language  String x
     * @param nickName  String x
     * @param picture  String x
     * @param misc  String x
     */
    suspend fun setUserInfoMeb(
            token: String,
            firstName: String,
            lastName: String,
            email: String,
            birthday: String,
            gender: Gender,
            zipCode: String,
            showBirthday: Boolean,
            country: String,
            showEmail: Boolean,
            phone: String,
            language: String,
            nickName: String,
            picture: String,
            misc: String
    ): Result<SetUserInfoMeb.Fail, SetUserInfoMeb.Success> {
        return suspendCoroutine { cont ->
            val request = SetUserInfoMeb.Request(
                    token,
                    firstName,
                    lastName,
                    email,
                    birthday,
                    gender.type.toString(),
                    showBirthday.ifThen(GlobalState.md5Hex(zipCode)).orElse(zipCode),
                    showBirthday.ifThen(1),
                    country,
                    showEmail.ifThen(1).orElse(0),
                    phone,
                    language,
                    picture,
                    nickName,
                    misc
            )
            APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL,
                    API_NAME,
                    "setUserInfoMeb",
                    request,
                    SetUserInfoMebCallback(cont, "setUserInfoMeb"))
        }
    }

    /**
     * Add a list of items to WishList
     * @param token is token get from Login
     * @param list is a data class that is used for items
     * Input types:
     * token String null x
     * item_id int 0 x
     * item_type String null x
     */
    suspend fun userAddItemListToWishList(
            token: String,
            list: List<UserAddItemListToWishList.Request.Item>
    ): Result<UserAddItemListToWishList.Fail, Boolean> {
        return suspendCoroutine { cont ->
            val request = UserAddItemListToWishList.Request(token, list)
            // callSecure is used with named arguments. The function name string must match the
            // server endpoint exactly, because it is also repeated in the success callback for
            // error reporting.
            callSecure(apiFunction = "userAddItemListToWishList",
                    request = request,
                    onSuccess = UserAddItemListToWishListSuccessCallback(
                            cont,
                            "userAddItemListToWishList",
                            request
                    ),
                    onFail = UserAddItemListToWishListFailureCallback(cont)
            )
        }
    }

    /**
     * This api allow editing user's profile picture
     * @param token is token get from Login
     * @param picture is the new profile picture
     * Input types:
     * token String null x
     * picture String null x
     */
    suspend fun userEditProfilePicture(
            token: String,
            picture: String
    ): Result<UserEditProfilePicture.Fail, Boolean> {
        return suspendCoroutine { cont ->
            val request = UserEditProfilePicture.Request(token, picture)
            callSecure(
                    apiFunction = "userEditProfilePicture",
                    request = request,
                    onSuccess = UserEditProfilePictureSuccessCallback(cont),
                    onFail = UserEditProfilePictureFailureCallback(cont)
            )
        }
    }

    /**
     * This api get the password strength setting of the user library
     * Output:
     * string result
     */
    suspend fun userGetLibPasswordStrength(): Result<UserGetLibPasswordStrength.Fail, String> {
        return suspendCoroutine { cont ->
            val request = UserGetLibPasswordStrength.Request()
            // Positional arguments to callSecure: the function name, then the request, then the
            // success callback, then the failure callback.
            callSecure("userGetLibPasswordStrength",
                    request,
                    UserGetLibPasswordStrengthSuccessCallback(
                            cont,
                            "userGetLibPasswordStrength",
                            request
                    ),
                    UserGetLibPasswordStrengthFailureCallback(cont))
        }
    }

    /**
     * This API starts a login by LINE.
     * @param username is username of user
     * @param password is password of user
     * @param deviceId is UUID of device
     * @param deviceName is Device name is model name of device
     * Input types:
     * username String null x
     * password String null x
     * device_id String null x
     * device_name String null x
     */
    suspend fun userLoginStartByLine(
            username: String,
            password: String,
            deviceId: String,
            deviceName: String
    ): Result<UserLoginStartByLine.Fail, UserLoginStartByLine.Data> {
        return suspendCoroutine { cont ->
            val request = UserLoginStartByLine.Request(username, password, deviceId, deviceName)
            callSecure("userLoginStartByLine",
                    request,
                    UserLoginStartByLineSuccessCallback(cont, "userLoginStartByLine", request),
                    UserLoginStartByLineFailureCallback(cont))
        }
    }

    /**
     * This API starts a login by Facebook.
     * @param token is the token used to access MEB account
     * @param fbToken is the token used to access Facebook account
     * @param deviceId is UUID of device
     * @param deviceName is Device name is model name of device
     * Input types:
     * token String null x
     * fb_token String null x
     * device_id String null x
     * device_name String null x
     */
    suspend fun userLoginStartFB(
            token: String,
            fbToken: String,
            deviceId: String,
            deviceName: String
    ): Result<UserLogInStartFB.Fail, UserLogInStartFB.Data> {
        return suspendCoroutine { cont ->
            val request = UserLogInStartFB.Request(token, fbToken, deviceId, deviceName)
            callSecure("userLoginStartFB",
                    request,
                    UserLogInStartFBSuccessCallback(cont, "userLoginStartFB", request),
                    UserLogInStartFBFailureCallback(cont))
        }
    }

    /**
     * This method is used to start a login process with an already hashed password.
     * @param username is username of user
     * @param hashPassword is password of with ready-made hash
     * @param deviceId is UUID of device
     * @param deviceName is Device name is model name of device
     * Input types:
     * username String null x
     * password String null x
     * device_id String null x
     * device_name String null x
     */
    fun userLoginStartWithHashPassword(username: String, hashPassword: String, deviceId: String, deviceName: String, onFail: (Int?, String, Throwable?) -> Unit, onSuccess: (String, Boolean) -> Unit) {
        // hashPassword must already be hashed by the caller, because it is sent as given.
        val request = UserLoginWithHashPassword.Request(username, hashPassword, deviceId, deviceName)
        APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL,
                API_NAME,
                "userLoginStartWithHashPassword",
                request,
                UserLoginStartWithHashPasswordSuccessCallback(onSuccess, onFail, "userLoginStartWithHashPassword", request),
                UserLoginStartWithHashPasswordFailureCallback(onFail))
    }

    /**
     * This method is used to log the user out
     * @param token is token get from Login
     * Input types:
     * token String null x
     */
    fun userLogout(token: String, onFail: (Int?, String, Throwable?) -> Unit, onSuccess: () -> Unit) {
        // This uses the same token-only request as getUserInfo.
        val request = BaseRequestWithToken(token)
        APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL,
                API_NAME,
                "userLogout",
                request,
                UserLogoutSuccessCallback(onSuccess, onFail, "userLogout", request),
                OnFailureCallback(onFail))
    }

    /**
     * This method is used to link a LINE account to the logged in user.
     * @param token is token get from Login
     * @param lineAccessToken is the access token of the LINE account
     */
    fun userMatchLineToUser(token: String, lineAccessToken: String, callback: ResultCallback) {
        // The success and failure paths both report through the single ResultCallback.
        val request = UserMatchLineToUserRequest(token, lineAccessToken)
        APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL,
                API_NAME,
                "userMatchLineToUser",
                request,
                UserMatchLineToUserSuccessCallback(callback, "userMatchLineToUser", request),
                UserMatchLineToUserFailureCallback(callback))
    }

    /**
     * This api returns if the user has done a meb coin purchase before
     * @param token is token get from Login
     */
    suspend fun userRemoteHasMebCoinTransaction(
            token: String
    ): Result<UserRemoteHasMebCoin.Fail, Int> {
        return suspendCoroutine { cont ->
            val request = UserRemoteHasMebCoin.Request(token)
            // Only a success callback is registered. The coroutine resumes only when
            // UserRemoteHasMebCoinTransactionSuccessCallback does so.
            APIConnector.callAPI(
                    APIConnector.MEB_SECURE_API_URL,
                    API_NAME,
                    "userRemoteHasMebCoinTransaction",
                    request,
                    UserRemoteHasMebCoinTransactionCallback(cont)
            )
        }
    }

    /**
     * This API will check the input plain text password and username matches having MEB account or not.
     * @param username is username of user
     * @param password is password of without ready-made hash
     * @param deviceId is UUID of device
     * @param deviceName is Device name is model name of device
     * Input types:
     * username String null x
     * password String null x
     * device_id String null x
     * device_name String null x
     */
    fun userRemoteLoginStart(username: String, password: String, deviceId: String, deviceName: String, onFail: (Int?, String, Throwable?) -> Unit, onSuccess: (String, Boolean) -> Unit) {
        // The password is sent in plain form, unlike userLoginStartWithHashPassword.
        val request = UserRemoteLoginStart.Request(username, password, deviceId, deviceName)
        APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL,
                API_NAME,
                "userRemoteLoginStart",
                request,
                UserRemoteLoginStartSuccessCallback(onSuccess, onFail, "userRemoteLoginStart", request),
                UserRemoteLoginStartFailureCallback(onFail))
    }

    /**
     * This API starts a remote login by Facebook.
     * @param token is the token used to access MEB account
     * @param fbToken is the token used to access Facebook account
     * @param deviceId is UUID of device
     * @param deviceName is Device name is model name of device
     * Input types:
     * token String null x
     * fb_token String null x
     * device_id String null
     * device_name String null
     */
    suspend fun userRemoteLoginStartFB(
            token: String,
            fbToken: String,
            deviceId: String,
            deviceName: String
    ): Result<UserRemoteLoginStartFB.Fail, UserRemoteLoginStartFB.Data> {
        return suspendCoroutine { cont ->
            val request = UserRemoteLoginStartFB.Request(token, fbToken, deviceId, deviceName)
            callSecure(
                    "userRemoteLoginStartFB",
                    request,
                    UserRemoteLoginStartFBSuccessCallback(
                            cont,
                            "userRemoteLoginStartFB",
                            request
                    ),
                    UserRemoteLoginStartFBFailureCallback(cont)
            )
        }
    }

    /**
     * Restore deleted item in user account
     * @param token is token get from Login
     * @param book_id is the bookId of book that will be restored
     * @param book_id_list is a list of book that will be restored
     */
    fun userRestoreDeletedBook(book_id: Int ?= null, book_id_list: List<Int>? = null, token: String, onFail: (Int?, String, Throwable?) -> Unit, onSuccess: () -> Unit) {
        // book_id and book_id_list both default to null. Callers that omit them must pass token by
        // name, since it comes after the defaulted parameters. Any combination, including both
        // null, is forwarded for the server to validate, and the server's rejections match the
        // ERROR_MESSAGE_DELETE_BOOK_* constants.
        val request = UserRestoreDeletedBookRequest(token, book_id, book_id_list)
        APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL,
                API_NAME,
                "userRestoreDeletedBook",
                request,
                RestoreDeletedBookCallback(onSuccess, onFail, "userRestoreDeletedBook", request),
                OnFailureCallback(onFail))
    }

    /**
     * It is const, so the error-message constants below can embed it at compile time. For example,
     * the first one becomes "Users_userRestoreDeletedBook_InvalidInputBookId".
     */
    private const val API_NAME = "Users"

    /**
     * Each constant follows the pattern "<API_NAME>_<function>_<reason>". Callers can compare
     * these with the description passed to onFail, so renaming API_NAME or the function string
     * changes every value here.
     */
    const val ERROR_MESSAGE_DELETE_BOOK_INVALID_BOOK_ID = "${API_NAME}_userRestoreDeletedBook_InvalidInputBookId"
    const val ERROR_MESSAGE_DELETE_BOOK_INVALID_FILTER_TYPE = "${API_NAME}_userRestoreDeletedBook_InvalidInputFilterType"
    const val ERROR_MESSAGE_DELETE_BOOK_INVALID_TOKEN = "${API_NAME}_userRestoreDeletedBook_InvalidInputToken"
    const val ERROR_MESSAGE_DELETE_BOOK_ERROR_UPDATE_DATE = "${API_NAME}_userRestoreDeletedBook_ErrorUpdateData"
}
