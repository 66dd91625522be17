package com.belroto.meb.dataaccess.webservice.store.model.follow

/** A followed category group. */
class FollowCategoryGroupData(
        val category_group_id: Int,
        val category_group_name: String
)
