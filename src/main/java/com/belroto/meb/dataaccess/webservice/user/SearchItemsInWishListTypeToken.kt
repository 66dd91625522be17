/*
 * Gson type token for ResponseBody of GetItemListData, keeping the generic argument that erasure
 * drops.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.user.model.wishList.GetItemListData
import com.google.gson.reflect.TypeToken

internal class SearchItemsInWishListTypeToken : TypeToken<ResponseBody<GetItemListData>>()
