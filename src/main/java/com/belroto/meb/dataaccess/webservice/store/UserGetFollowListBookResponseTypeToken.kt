package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.follow.GetFollowBookData
import unnamed.TypeHolder

/**
 * Keeps the nested ResponseBody<GetFollowBookData> argument, which erasure would otherwise lose.
 */
class UserGetFollowListBookResponseTypeToken : TypeHolder<ResponseBody<GetFollowBookData>>()
