/*
 * Gson type token capturing StatusOnlyResponse, used when parsing wish-list add responses.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.google.gson.reflect.TypeToken

internal class UserAddItemToWishListStatusTypeToken : TypeToken<StatusOnlyResponse>()
