package com.belroto.meb.dataaccess.webservice.user.model.wishList

/**
 * The wish list has no items.
 */
object GetItemListDataNotFound : UserGetItemListDataFail()
