/*
 * Captures the full generic type ResponseBody of GetWishAndFollowListResponseData so a JSON codec
 * can rebuild it despite erasure.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.follow.GetWishAndFollowListResponseData

import com.google.gson.reflect.TypeToken

class UserGetWishAndFollowListTypeToken: TypeToken<ResponseBody<GetWishAndFollowListResponseData>>()
