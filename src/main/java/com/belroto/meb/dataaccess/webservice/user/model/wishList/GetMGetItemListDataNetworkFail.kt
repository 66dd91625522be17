package com.belroto.meb.dataaccess.webservice.user.model.wishList

/**
 * The wish list could not be loaded: no connection or no answer.
 */
object GetMGetItemListDataNetworkFail : UserGetItemListDataFail()
