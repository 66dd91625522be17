package com.belroto.meb.dataaccess.webservice.personalize.dataclass

import unnamed.JsonName

/**
 * enable is an Int here, not a Boolean, and has no default, so it must always be supplied.
 */
data class SubCategoryGroupId(
        @JsonName("subcategory_group_id") val subcategoryGroupId: Int,
        @JsonName("subcategory_group_name") val subcategoryGroupName: String? = null,
        @JsonName("mobile_thumbnail_url") val mobileThumbnailUrl: String? = null,
        @JsonName("desktop_thumbnail_url") val desktopThumbnailUrl: String? = null,
        @JsonName("subcategory_group_description") val subcategoryGroupDescription: String? = null,
        @JsonName("thumbnail_edition") val thumbnailEdition: Int? = null,
        var enable: Int
)
