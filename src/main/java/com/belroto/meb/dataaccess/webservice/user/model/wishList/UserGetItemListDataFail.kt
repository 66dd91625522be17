/*
 * Declares a sealed base type that here has no members or subclasses.
 */
package com.belroto.meb.dataaccess.webservice.user.model.wishList

sealed class UserGetItemListDataFail {
}
