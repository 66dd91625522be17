/*
 * Fetches the news feed contents and status from fixed URLs through ApiConnectorSuspend and wraps
 * each outcome in a Result. Each method holds a nullable local result that the onFail or onSuccess
 * callback may assign. If neither callback assigns it, the method returns a fallback success.
 */
package com.belroto.meb.dataaccess.webservice.newsfeed

import com.belroto.meb.asynctask.webservice.ApiConnectorSuspend
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import unnamed.GetNewsFeedContent
import unnamed.GsonHelper
import unnamed.NewsFeedStatus
import com.google.gson.reflect.TypeToken

object NewsFeedAPI {

    suspend fun getNewsFeedContentSuspend(key: String?): Result<ApiConnectorSuspend.Failure, List<NewsFeedDataModel>> {
        var newsFeedResult: Result<ApiConnectorSuspend.Failure, List<NewsFeedDataModel>>? = null
        var newsFeedDataModel : List<NewsFeedDataModel>? = null

        ApiConnectorSuspend.callGetApi("https://newsfeed.cdn.example/newsfeed/newsfeed-contents.txt").let {
            it
                .onFail { reason ->
                    newsFeedResult = asFailure(reason)
                }
                .onSuccess { response ->
                    newsFeedDataModel = GsonHelper.fromJson(response, object : TypeToken<List<NewsFeedDataModel>>() {}.type)
                    // The anonymous TypeToken subclass passes the full List<NewsFeedDataModel>
                    // type to Gson so that it builds typed items. When Gson returns null, the
                    // result is left unset.
                    newsFeedDataModel?.also {safeNewsFeedModel  ->
                        newsFeedResult = asSuccess(safeNewsFeedModel)
                    }
                }
        }

        // An unparsable response yields an empty list
        return newsFeedResult ?: asSuccess(emptyList())
    }

    suspend fun getNewsFeedStatusSuspend(): Result<ApiConnectorSuspend.Failure, NewsFeedStatus> {
        var newsFeedResult: Result<ApiConnectorSuspend.Failure, NewsFeedStatus>? = null

        ApiConnectorSuspend.callGetApi("https://newsfeed.cdn.example/newsfeed/newsfeed-status.txt").let {
            it
                .onFail { reason ->
                    newsFeedResult = asFailure(reason)
                }
                .onSuccess { response ->
                    newsFeedResult = asSuccess(NewsFeedStatus(response))
                }
        }

        // When no callback assigned a result, the fallback is a success carrying NO_VERSION's
        // status, not a failure.
        return newsFeedResult ?: asSuccess(NewsFeedStatus(GetNewsFeedContent.NO_VERSION.status))
    }
}
