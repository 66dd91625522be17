package com.belroto.meb.dataaccess.webservice.store.model.cache

/** The promotion group a promotion cache page is limited to. */
class CachePromotionOption(
    val promotion_group_id: Int
)
