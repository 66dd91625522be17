package com.belroto.meb.dataaccess.webservice.store.model.cache

import com.belroto.meb.asynctask.webservice.Status

/** Store.userGetInterestCategory's whole answer: the status and the user's category ids. */
class UserGetInterestCategoryResponse(
    val status: Status?,
    val category_list: List<String>?
)
