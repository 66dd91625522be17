package com.belroto.meb.dataaccess.webservice.user.model.wishList

/**
 * The wish list could not be loaded: no user is signed in (there is no token to ask with).
 */
object GetItemListDataGetInvalidToken : UserGetItemListDataFail()
