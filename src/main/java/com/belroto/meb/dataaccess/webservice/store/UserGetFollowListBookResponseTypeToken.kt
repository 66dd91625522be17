/*
 * Captures ResponseBody<GetFollowBookData> as a full generic type so Gson can rebuild the nested
 * payload.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.follow.GetFollowBookData
import com.google.gson.reflect.TypeToken

class UserGetFollowListBookResponseTypeToken : TypeToken<ResponseBody<GetFollowBookData>>()
