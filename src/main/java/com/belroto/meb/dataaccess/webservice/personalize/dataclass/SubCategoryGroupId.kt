/*
 * Carries a subcategory group's id, name, thumbnail URLs, description and thumbnail edition, read
 * from the JSON keys named in @SerializedName. enable has no annotation, so it maps by its own
 * name, and it is a mutable Int.
 */
package com.belroto.meb.dataaccess.webservice.personalize.dataclass

import com.google.gson.annotations.SerializedName

data class SubCategoryGroupId(
        @SerializedName("subcategory_group_id") val subcategoryGroupId: Int,
        @SerializedName("subcategory_group_name") val subcategoryGroupName: String? = null,
        @SerializedName("mobile_thumbnail_url") val mobileThumbnailUrl: String? = null,
        @SerializedName("desktop_thumbnail_url") val desktopThumbnailUrl: String? = null,
        @SerializedName("subcategory_group_description") val subcategoryGroupDescription: String? = null,
        @SerializedName("thumbnail_edition") val thumbnailEdition: Int? = null,
        var enable: Int
)
