/*
 * A closed set of two singleton failure cases for loading cached promotions.
 */
package com.belroto.meb.dataaccess.webservice.store.model.cache

sealed class UserGetCachePromotionFail {
    object InternetFail : UserGetCachePromotionFail()
    object BookEmpty : UserGetCachePromotionFail()
}
