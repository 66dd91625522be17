/*
 * Captures ResponseBody of UserSearchCategoryGroupsData as a full generic type so a JSON codec can
 * decode category-group replies into it.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.search.UserSearchCategoryGroupsData

import com.google.gson.reflect.TypeToken

internal class UserSearchCategoryGroupsTypeToken : TypeToken<ResponseBody<UserSearchCategoryGroupsData>>()
