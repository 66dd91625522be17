/*
 * Talks to the notification web services for one user: reads notification status and message
 * pages, either as static files under a per-user bucketed path or as POST calls to the
 * notification API. It also registers and deregisters push tokens, records the latest received
 * message, fetches a private key and path, and reads, writes and clears notification settings.
 * Most suspend methods switch to the shared coroutine dispatcher and call ApiConnectorSuspend.
 * They parse the raw body with JsonCodec and map it to business models, returning a Result, a
 * Boolean or a callback. The settings read and write go through the callback-based APIConnector
 * instead, and most steps are written to the injected logger.
 */
@file:JvmName("NotificationAPIImplLogging")

package com.belroto.meb.dataaccess.webservice.notification

import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.asynctask.webservice.ApiConnectorSuspend
import com.belroto.meb.asynctask.webservice.ApiConnectorSuspend.Failure
import com.belroto.meb.asynctask.webservice.BaseCallback
import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationStatusDataModel
import com.belroto.meb.dataaccess.webservice.notification.model.RegisterPushTokenRequest
import com.belroto.meb.dataaccess.webservice.notification.model.SetLatestReceivedMessageRequest
import com.belroto.meb.dataaccess.webservice.notification.model.UserDeleteAllNotificationRequest
import com.belroto.meb.dataaccess.webservice.notification.model.UserGetNotiDataData
import com.belroto.meb.dataaccess.webservice.notification.model.UserGetNotiDataItemMapper
import com.belroto.meb.dataaccess.webservice.notification.model.UserGetNotiDataRequest
import com.belroto.meb.dataaccess.webservice.notification.model.UserGetNotificationRequest
import com.belroto.meb.dataaccess.webservice.notification.model.UserGetNotificationSettingRequest
import com.belroto.meb.dataaccess.webservice.notification.model.UserGetNotificationSettingResponse
import com.belroto.meb.dataaccess.webservice.notification.model.UserGetPrivateKeyAndPathData
import com.belroto.meb.dataaccess.webservice.notification.model.UserGetPrivateKeyAndPathRequest
import com.belroto.meb.dataaccess.webservice.notification.model.UserSetNotificationSettingRequest
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationData
import com.belroto.meb.dataaccess.webservice.notification.model.mapToNotificationBusinessModel
import com.belroto.meb.dataaccess.webservice.notification.model.toBusinessModel
import com.belroto.meb.dataaccess.webservice.notification.model.toBusinessModels
import com.belroto.meb.dataaccess.webservice.notification.model.toDataModels
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.math.ceil
import kotlinx.coroutines.withContext
import unnamed.AppConfig
import unnamed.CoroutineDispatchers
import unnamed.JsonCodec
import unnamed.LocalizedBanner
import unnamed.NotificationRepository
import unnamed.NotificationAPI
import unnamed.NotificationAPI.MessageResult
import unnamed.NotificationAPI.StatusResult
import unnamed.NotificationStatus
import unnamed.PrivateKeyResult
import unnamed.SearchListener
import unnamed.Selectable
import unnamed.SecureApiClient
import com.google.gson.reflect.TypeToken

/** The API's log lines go to the logger's api channel. */
private fun SearchListener.log(message: String) = onSuggestionClicked(message)

/**
 * Keeps no fields of its own besides the logger. Each call builds its own URL and request, so
 * within this class no call depends on another having run first.
 */
class NotificationAPIImpl(private val logger: SearchListener) : SecureApiClient(), NotificationAPI {
    // Reports API_NOTIFICATION as this client's name to the SecureApiClient contract.
    override fun getAPIName(): String {
        return API_NOTIFICATION
    }

    companion object {
        /**
         * Base URL for the POST calls that spell their path and method as string literals and pass
         * true as the last argument to callPostApi.
         */
        internal val URL_API = "https://notification-api.store.example/api/"
        /**
         * Built when the companion initialises, so the host is whatever AppConfig.apiHost holds at
         * that moment. Only the settings calls and the delete-all call use it.
         */
        private val URL_API_SETTINGS = "https://${AppConfig.apiHost}/private/meb/api/released/index.php"
        private const val API_NOTIFICATION = "Notification"
        private const val API_PUSH = "PushToken"
        /**
         * Method names used with the settings host. The calls to URL_API pass the same kind of
         * names as inline literals.
         */
        private const val METHOD_USER_GET_NOTI_STATUS = "userGetNotiStatus"
        private const val METHOD_USER_GET_NOTI_DATA = "userGetNotiData"
        private const val METHOD_USER_SET_LATEST_RECEIVED_MESSAGE = "userSetLatestReceivedMessage"
        private const val METHOD_USER_DEREGISTER_PUSH_TOKEN = "userDeRegisterPushToken"
        private const val METHOD_USER_REGISTER_PUSH_TOKEN = "userRegisterPushToken"
        private const val METHOD_USER_GET_PRIVATE_KEY_AND_PATH = "userGetPrivateKeyAndPath"
        private const val METHOD_USER_GET_NOTIFICATION_SETTING = "userGetNotificationSetting"
        private const val METHOD_USER_SET_NOTIFICATION_SETTING = "userSetNotification"
        private const val METHOD_USER_DELETE_ALL_NOTIFICATION = "userDeleteAllNotification"
    }

    // Static files are stored in nested folders bucketed by the user id
    private fun buildFileUrl(userId: Int): String {
        // Each bucket is the id divided by the bucket size and rounded up, done in Double so ceil
        // can round. For example, userId 123456 gives 2, 13 and 124, so the folder is
        // 2/13/124/123456/, and userId 0 gives 0/0/0/0/.
        val id = userId.toDouble()
        val num100000 = ceil(id / 100000.0).toInt()
        val num10000 = ceil(id / 10000.0).toInt()
        val num1000 = ceil(id / 1000.0).toInt()

        // The trailing slash lets the status or message suffix be appended directly.
        return "https://notification-static.store.example/www.store.example/$num100000/$num10000/$num1000/$userId/"
    }

    // Full URL of one message page file: the per-user folder plus the paged data file. For
    // example, page 250 with version v ends in data/1/3/250.noti?version=v.
    internal fun buildNotificationMessageUrl(userId: Int, page: Int, version: String): String {
        return buildFileUrl(userId) + getNotificationMessageAppendUrl(page, version)
    }

    // The status file sits directly in the per-user folder, so only the version query is added
    // after it.
    internal fun buildNotificationStatusUrl(userId: Int, version: String): String {
        return buildFileUrl(userId) + getNotificationStatusAppendUrl(version)
    }

    // Pages are bucketed the same way as user ids, but with 100000 and 100 as the bucket sizes.
    // Page 250 gives ceil(0.0025)=1 and ceil(2.5)=3; page 100 stays in bucket 1 and page 101 moves
    // to bucket 2.
    private fun getNotificationMessageAppendUrl(page: Int, version: String): String {
        val pg = page.toDouble()
        val num100000 = ceil(pg / 100000.0).toInt()
        val num100 = ceil(pg / 100.0).toInt()
        return "data/$num100000/$num100/$page.noti?version=$version"
    }

    private fun getNotificationStatusAppendUrl(version: String): String {
        return "status.noti?version=$version"
    }

    // Reads the status from the static file and hands the reply to callGetStatusAndHandleResponse,
    // which runs inside this dispatcher switch. The URL is logged before the request goes out.
    override suspend fun getNotificationStatusSuspend(userId: Int, version: String): Result<StatusResult, NotificationStatus> = withContext(CoroutineDispatchers.instance.dispatcher) {
        val url = buildNotificationStatusUrl(userId, version)
        logger.log("GetStatus url=$url")
        callGetStatusAndHandleResponse(url)
    }

    // Asks the notification API for the status by POST instead of reading the static file. A
    // network failure and an unreadable body both give Unset, and a body whose status is not
    // success gives Set2. A successful body without data yields an empty status, not a failure.
    override suspend fun getNotificationStatus2Suspend(userId: Int): Result<StatusResult, NotificationStatus> = withContext(CoroutineDispatchers.instance.dispatcher) {
        val url = URL_API
        val path = "Notification"
        val method = "userGetNotiStatus"
        val params = UserGetNotificationRequest("www.store.example", userId)
        val result = ApiConnectorSuspend.callPostApi(url, path, method, params, true)
        when {
            result.isFailure -> {
                logger.log("GetStatus fail: network fail")
                asFailure(StatusResult.Unset)
            }
            else -> {
                // A null body and a body that is not valid JSON for the envelope both become null
                // here, so the check below covers both.
                val response = result.success as String?
                val results = if (response != null) {
                    try {
                        JsonCodec.fromJson<ResponseBody<NotificationStatusDataModel>>(response, object : TypeToken<ResponseBody<NotificationStatusDataModel>>() {}.type)
                    } catch (e: JsonParseException) {
                        null
                    }
                } else {
                    null
                }
                if (results == null) {
                    logger.log("GetStatus fail: parse data fail")
                    // Returns from withContext early, so the branch below can treat results as
                    // non-null.
                    return@withContext asFailure(StatusResult.Unset)
                }
                val status = results.status
                if (!status.success) {
                    logger.log("GetStatus fail: status not success")
                    asFailure(StatusResult.Set2)
                } else {
                    val resp = results.data
                    val ntfStatus = if (resp != null) {
                        // Any field the server leaves out defaults to 0.
                        NotificationStatus(
                                page = resp.page ?: 0,
                                count = resp.count ?: 0,
                                latestId = resp.latest_id ?: 0,
                                latestReceiveId = resp.latest_receive_id ?: 0
                        )
                    } else {
                        logger.log("GetStatus success but data is null")
                        NotificationStatus.empty()
                    }
                    logger.log("GetStatus success: $ntfStatus")
                    asSuccess(ntfStatus)
                }
            }
        }
    }

    // Turns the reply to a status file GET into a Result. It does not switch dispatchers itself,
    // so it runs on the caller's context.
    suspend fun callGetStatusAndHandleResponse(url: String): Result<StatusResult, NotificationStatus> {
        val result = ApiConnectorSuspend.callGetApi(url)
        return when {
            result.isFailure -> {
                logger.log("GetStatus response fail")
                // Any HTTP code from 400 to 499, such as 404, counts as success with an empty
                // status. Other HTTP codes and other failures give Unset, and an empty response
                // gives Set2.
                when (val apiFailure = result.failure as Failure) {
                    is Failure.HttpError ->
                        if (400 <= apiFailure.code && 499 >= apiFailure.code) {
                            asSuccess(NotificationStatus.empty())
                        } else {
                            asFailure(StatusResult.Unset)
                        }
                    Failure.ResponseIsEmpty -> asFailure(StatusResult.Set2)
                    else -> asFailure(StatusResult.Unset)
                }
            }
            else -> {
                val response = result.success as String

                logger.log("GetStatus response $response")
                when {
                    // Only an exact "[]" body is treated as no status, and it is mapped to the
                    // empty status without parsing. A body with spaces inside the brackets goes on
                    // to the parser.
                    response == "[]" -> Result.Success(NotificationStatus.empty())
                    else -> {
                        // Any exception from parsing or from toBusinessModel becomes Set2 here.
                        // The other methods catch only JsonParseException.
                        return try {
                            val dataModel = JsonCodec.fromJson<NotificationStatusDataModel>(
                                    response, object : TypeToken<NotificationStatusDataModel>() {}.type
                            )
                            Result.Success(dataModel.toBusinessModel())
                        } catch (e: Exception) {
                            Result.Failure(StatusResult.Set2)
                        }
                    }
                }
            }
        }
    }


    // Reads one page of messages from its static file, with outcomes that mirror the status read.
    // An HTTP 4xx gives an empty list, other HTTP codes and other failures give Empty, and an
    // empty response gives Loaded.
    override suspend fun getNotificationMessageSuspend(userId: Int, page: Int, version: String): Result<MessageResult, List<Selectable>> = withContext(CoroutineDispatchers.instance.dispatcher) {
        val url = buildNotificationMessageUrl(userId, page, version)
        val result = ApiConnectorSuspend.callGetApi(url)
        when {
            result.isFailure -> {
                logger.log("GetMessages response fail")
                when (val apiFailure = result.failure as Failure) {
                    is Failure.HttpError ->
                        if (400 <= apiFailure.code && 499 >= apiFailure.code) {
                            asSuccess(emptyList())
                        } else {
                            asFailure(MessageResult.Empty)
                        }

                    Failure.ResponseIsEmpty -> asFailure(MessageResult.Loaded)

                    else -> asFailure(MessageResult.Empty)
                }
            }
            else -> {
                val response: String = result.success as String
                logger.log("GetMessages response $response")
                when {
                    // An exact "[]" body is an empty page and is returned without parsing.
                    response == "[]" -> asSuccess(emptyList())
                    else -> {
                        try {
                            // Each item is first parsed as a generic map, then turned into
                            // NotificationData and then into a business model, keeping the
                            // server's order.
                            val ntfs = JsonCodec.fromJson<List<Map<String, Any>>>(response, object : TypeToken<List<Map<String, Any>>>() {}.type)
                                    .asSequence()
                                    .map { NotificationData.createFromMap(it) }
                                    .map { it.mapToNotificationBusinessModel() }
                                    .toList()
                            // Returns the mapped list straight out of withContext. A
                            // JsonParseException anywhere in the chain above yields Loaded
                            // instead.
                            return@withContext Result.Success(ntfs)
                        } catch (e: JsonParseException) {
                            Result.Failure(MessageResult.Loaded)
                        }
                    }
                }
            }
        }

    }

    // Fetches one page of messages by POST with a fixed page size of 10. The caller's decryptor is
    // passed to UserGetNotiDataItemMapper, which transforms the list. A network failure gives
    // Empty, while a missing or unparseable body, missing data or a missing notification_list all
    // give Loaded.
    override suspend fun getNotificationMessage2Suspend(userId: Int, page: Int, decryptor: (String) -> String): Result<MessageResult, List<Selectable>> = withContext(CoroutineDispatchers.instance.dispatcher) {
        val pageSize = 10
        val url = URL_API
        val path = "Notification"
        val method = "userGetNotiData"
        val params = UserGetNotiDataRequest(userId, "www.store.example", page, pageSize)
        val result = ApiConnectorSuspend.callPostApi(url, path, method, params, true)
        return@withContext when {
            result.isFailure -> {
                logger.log("GetMessages network fail")
                asFailure(MessageResult.Empty)
            }
            else -> {
                val mapper = UserGetNotiDataItemMapper(decryptor)
                val response = result.success as String?
                val results = if (response != null) {
                    try {
                        JsonCodec.fromJson<ResponseBody<UserGetNotiDataData>>(response, object : TypeToken<ResponseBody<UserGetNotiDataData>>() {}.type)
                    } catch (e: JsonParseException) {
                        null
                    }
                } else {
                    null
                }
                // The ?. chain turns each missing level into null, so this one branch handles
                // every gap in the reply.
                when (val list = results?.data?.notification_list) {
                    null -> {
                        logger.log("GetMessages api fail")
                        asFailure(MessageResult.Loaded)
                    }
                    else -> {
                        val ntfs = mapper.transform(list)
                        logger.log("GetMessages for page:$page success")
                        asSuccess(ntfs)
                    }
                }
            }
        }
    }


    // Tells the API which message id the user received last and returns whether the reply's status
    // reports success. msgId must be a decimal integer string, since it goes through toInt before
    // the request is built. A network failure or a body that fails JSON parsing returns false.
    override suspend fun setLatestReceivedId(userId: Int, token: String, msgId: String): Boolean = withContext(CoroutineDispatchers.instance.dispatcher) {
        val url = URL_API
        val path = "Notification"
        val method = "userSetLatestReceivedMessage"
        val params = SetLatestReceivedMessageRequest("www.store.example", msgId.toInt(), token, userId)
        logger.log("SetLatestId request $params")
        val result = ApiConnectorSuspend.callPostApi(url, path, method, params, true)
        when {
            result.isFailure -> {
                logger.log("SetLatestId response fail")
                false
            }
            else -> {
                val response = result.success as String
                logger.log("SetLatestId response $response")
                try {
                    // Only status.success is read from the reply.
                    JsonCodec.fromJson<StatusOnlyResponse>(response, object : TypeToken<StatusOnlyResponse>() {}.type).status.success
                } catch (e: JsonParseException) {
                    false
                }
            }
        }
    }

    // Registers the push token for this user and device and returns the reply's status.success. A
    // network failure or an unparseable reply returns false.
    override suspend fun userRegisterPushTokenSuspend(pushToken: String, token: String, userId: String, deviceId: String): Boolean = withContext(CoroutineDispatchers.instance.dispatcher) {
        val url = URL_API
        val path = "PushToken"
        val method = "userRegisterPushToken"
        val params = RegisterPushTokenRequest(push_token = pushToken, token = token, user_id = userId, device_id = deviceId, app_domain = "www.store.example")
        val result = ApiConnectorSuspend.callPostApi(url, path, method, params, true)
        // The request is logged after the call returns, so it appears in the log after the network
        // round trip.
        logger.log("Register request $params")
        when {
            result.isFailure -> {
                logger.log("Register response fail")
                false
            }
            else -> {
                val response = result.success as String
                logger.log("Register response $response")

                val success = try {
                    JsonCodec.fromJson<StatusOnlyResponse>(
                            response,
                            object : TypeToken<StatusOnlyResponse>() {}.type).status.success
                } catch (e: JsonParseException) {
                    false
                }

                return@withContext success
            }
        }
    }

    // Deregisters by sending the same request type as registration, with push_token set to null,
    // to the same PushToken path under a different method name. Results follow the same rules as
    // registration.
    override suspend fun userDeRegisterPushTokenSuspend(token: String, userId: String, deviceId: String): Boolean = withContext(CoroutineDispatchers.instance.dispatcher) {
        val url = URL_API
        val path = "PushToken"
        val method = "userDeRegisterPushToken"
        val params = RegisterPushTokenRequest(push_token = null, token = token, user_id = userId, device_id = deviceId, app_domain = "www.store.example")
        logger.log("Deregister request $params")
        val result = ApiConnectorSuspend.callPostApi(url, path, method, params, true)
        when {
            result.isFailure -> {
                logger.log("Deregister response fail")
                false
            }
            else -> {
                val response = result.success as String
                logger.log("Deregister response $response")

                val success = try {
                    JsonCodec.fromJson<StatusOnlyResponse>(
                            response,
                            object : TypeToken<StatusOnlyResponse>() {}.type).status.success
                } catch (e: JsonParseException) {
                    false
                }

                return@withContext success
            }
        }
    }

    // Fetches the private key and notification path for the token. Every failure carries null:
    // network failure, an unparseable reply, or a reply whose status is not success. Callers
    // therefore cannot tell these cases apart from the Result alone.
    override suspend fun userGetPrivateKeyAndPath(token: String): Result<Unit?, PrivateKeyResult> = withContext(CoroutineDispatchers.instance.dispatcher) {
        val url = URL_API
        val path = "Notification"
        val method = "userGetPrivateKeyAndPath"
        val params = UserGetPrivateKeyAndPathRequest(token = token, app_domain = "www.store.example")
        logger.log("GetPrivateKey request $params")
        val result = ApiConnectorSuspend.callPostApi(url, path, method, params, true)
        when {
            result.isFailure -> {
                logger.log("GetPrivateKey response fail")
                return@withContext asFailure(null)
            }
            else -> {
                val response = result.success as String
                // The body carries the private key, so it is not logged
                logger.log("GetPrivateKey response received")

                try {
                    val responseBody: ResponseBody<UserGetPrivateKeyAndPathData> = JsonCodec.fromJson(
                            response,
                            object : TypeToken<ResponseBody<UserGetPrivateKeyAndPathData>>() {}.type)

                    // A successful status is expected to carry data, whose private_key and
                    // notification_v1_path are copied into PrivateKeyResult.
                    if (responseBody.status.success) {
                        val data = responseBody.data!!
                        return@withContext asSuccess(PrivateKeyResult(privateKey = data.private_key, path = data.notification_v1_path))
                    } else {
                        return@withContext asFailure(null)
                    }
                } catch (e: JsonParseException) {
                    return@withContext asFailure(null)
                }
            }
        }
    }

    // Reads the notification settings from the settings host through the callback-based
    // APIConnector, so the result arrives in a callback rather than as a return value. A transport
    // failure and a reply whose status is not success both end in onFail, which gets no detail.
    override fun userGetNotificationSetting(token: String,
                                            onSuccess: (List<LocalizedBanner>) -> Unit,
                                            onFail: () -> Unit) {
        val params = UserGetNotificationSettingRequest(token = token)

        APIConnector.callAPI(URL_API_SETTINGS,
                API_NOTIFICATION,
                METHOD_USER_GET_NOTIFICATION_SETTING,
                params,
                object : BaseCallback<UserGetNotificationSettingResponse>() {
                    override fun onFailure(code: Int, failureDescription: String, e: Throwable?) {
                        onFail.invoke()
                    }

                    override fun onSuccess(response: UserGetNotificationSettingResponse) {
                        if (response.status.success) {
                            // The setting list is converted with toBusinessModels before it
                            // reaches the caller.
                            onSuccess.invoke(response.data.notification_setting_list.toBusinessModels())
                        } else {
                            onFail.invoke()
                        }
                    }
                })
    }

    // Writes the settings after converting them with toDataModels. onFail receives only the
    // message from the failure callback; the code and the throwable are dropped.
    override fun userSetNotificationSetting(token: String,
                                            settings: List<LocalizedBanner>,
                                            onSuccess: () -> Unit,
                                            onFail: (String?) -> Unit) {
        val params = UserSetNotificationSettingRequest(token = token,
                notification_setting_list = settings.toDataModels())

        APIConnector.callAPI(URL_API_SETTINGS,
                API_NOTIFICATION,
                METHOD_USER_SET_NOTIFICATION_SETTING,
                params,
                false,
                OnSuccessCallback {
                    onSuccess.invoke()
                },
                OnFailureCallback { _, message, _ ->
                    onFail.invoke(message)
                })
    }

    // Clears all of the user's notifications on the settings host. It does not switch dispatchers,
    // so it runs on the caller's context. A transport failure gives NetworkError, and a reply that
    // fails JSON parsing gives UnknownError.
    override suspend fun userDeleteAllNotification(token: String): Result<NotificationRepository.Failure, Unit> {
        val url = URL_API_SETTINGS
        val path = API_NOTIFICATION
        val method = METHOD_USER_DELETE_ALL_NOTIFICATION
        val params = UserDeleteAllNotificationRequest(token)

        val result = ApiConnectorSuspend.callPostApi(url, path, method, params)

        return when {
            result.isFailure -> asFailure(NotificationRepository.Failure.NetworkError)
            else -> {
                val resultString = result.success as String
                val response = try {
                    // The data is parsed as Any because only the status envelope is read.
                    JsonCodec.fromJson<ResponseBody<Any>>(
                            resultString,
                            object : TypeToken<ResponseBody<Any>>() {}.type)
                } catch (e: JsonParseException) {
                    null
                }

                    response?.let {
                        when {
                            // A reply whose status is not success becomes ApiFailure carrying the
                            // server's status message.
                            it.status.success -> asSuccess(Unit)
                            else -> asFailure(NotificationRepository.Failure.ApiFailure(it.status.message))
                        }
                    } ?: asFailure(NotificationRepository.Failure.UnknownError)
            }
        }
    }
}
