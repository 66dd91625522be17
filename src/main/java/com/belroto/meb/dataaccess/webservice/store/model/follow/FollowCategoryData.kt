package com.belroto.meb.dataaccess.webservice.store.model.follow

/** A followed category. */
class FollowCategoryData(
        val category_id: Int,
        val category_name: String
)
