/*
 * Fetches a page of cached articles from the remote "Cache" service and reports either the parsed
 * data or an error through two caller-supplied lambdas. userGetCacheArticle packs its arguments
 * into a UserGetCacheArticleRequest and hands it to callSecure with a success callback and a
 * failure callback. The success callback parses the raw JSON string into a ResponseBody and checks
 * its status before calling onSuccess. Failures reported by the server, JSON parse errors and
 * transport failures all end in the same onFail lambda.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.store.model.cache.CacheOption
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCacheArticleData
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCacheArticleRequest
import com.dorvoza.lib.gsonx.JsonParseException
import unnamed.BookCategory
import unnamed.TypeFilter as BookType
import unnamed.ContentFilter
import unnamed.GsonHelper
import unnamed.ImageSize
import unnamed.SecureApiClient
import com.google.gson.reflect.TypeToken
import unnamed.toJson

object CacheAPI: SecureApiClient(){
    private const val API_NAME = "Cache"
    /**
     * The same name labels parse errors built by Status.getGsonExceptionStatus below.
     */
    override fun getAPIName(): String = API_NAME
    fun userGetCacheArticle (
        pageCache : String,
        cacheValue: CacheValue,
        cacheCondition : ContentFilter,
        articleSpecies : BookCategory,
        offset : Int,
        limit : Int,
        pageSize : ImageSize,
        token : String,
        onFail : (Int?, String, Throwable?) -> Unit,
        onSuccess : (data: UserGetCacheArticleData) -> Unit){
        val methodName = "userGetCacheArticle"
        val cacheOption = CacheOption(cacheValue.value(), cacheCondition.data)
        // The type filter is always ARTICLE whatever the caller passes. articleSpecies is sent by
        // its enum name, while the filter and page size are sent as their data fields.
        val request = UserGetCacheArticleRequest(pageCache, cacheOption, BookType.ARTICLE.data, offset, limit, pageSize.data, articleSpecies.name, token)
        callSecure(
                methodName,
                request,
                object : OnSuccessCallback<String> {
                    override fun onSuccess(result: String) {
                        try {
                            // The anonymous TypeToken keeps the generic argument, so Gson can
                            // build UserGetCacheArticleData inside the envelope. The cast is
                            // unchecked.
                            val response = (GsonHelper.fromJson(result, object: TypeToken<ResponseBody<UserGetCacheArticleData>>(){}.type)) as ResponseBody<UserGetCacheArticleData>
                            val status : Status = response.status
                            val responseData: UserGetCacheArticleData? = response.data
                            // A successful status with null data still counts as a failure. It is
                            // reported with the status's own code and description and no
                            // throwable.
                            if (status.success && responseData != null) {
                                onSuccess(responseData)
                            } else {
                                onFail(status.errorCode, status.description, null)
                            }
                        } catch (e : JsonParseException) {
                            val errorStatus : Status = Status.getGsonExceptionStatus(
                                    API_NAME, methodName, request.toJson(), e
                            )
                            onFail(errorStatus.errorCode, errorStatus.description, e)
                        }
                    }
                },
                object : OnFailureCallback {
                    override fun onFailure(failureCode: Int, failureDescription: String, throwable: Throwable?) {
                        // Transport failures are passed on unchanged. onFail therefore receives
                        // either these codes or error codes taken from a response status.
                        onFail(failureCode, failureDescription, throwable)
                    }
                }
        )
    }

}
