/*
 * Gson type token whose type is StatusOnlyResponse, passed where a parser needs a Type.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.google.gson.reflect.TypeToken

internal class RemoveItemFromWishListTypeToken : TypeToken<StatusOnlyResponse>()
