package com.belroto.meb.dataaccess.webservice.personalize.dataclass

import unnamed.pC0

/**
 * categorylist
 */
data class AllowCategoryList(
    @pC0("category_id")
    val categoryId: Int,
    @pC0("category_name")
    val categoryName: String
)
