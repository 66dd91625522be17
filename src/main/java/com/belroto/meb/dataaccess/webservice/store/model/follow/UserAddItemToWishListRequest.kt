/*
 * Request that adds one item to the wish list, given by a type string and an Int id, with a token.
 */
package com.belroto.meb.dataaccess.webservice.store.model.follow

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserAddItemToWishListRequest (
        val token: String,
        val item_type: String,
        val item_id : Int
): BaseRequest()
