/*
 * Captures UserGetInterestCategoryResponse directly, with no ResponseBody wrapper around it,
 * unlike the sibling response tokens.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetInterestCategoryResponse
import com.google.gson.reflect.TypeToken

class UserGetInterestCategoryResponseTypeToken : TypeToken<UserGetInterestCategoryResponse>()
