/*
 * Turns a list of SubCategoryGroupEntry into SubCategoryGroupId values by copying each field of
 * the same name one to one. The result keeps the list's order and size, and an empty list gives an
 * empty list.
 */
package com.belroto.meb.dataaccess.webservice.personalize.dataclass

import unnamed.SubCategoryGroupEntry

fun List<SubCategoryGroupEntry>.mapToSubCategoryGroupId() = map {
    SubCategoryGroupId(
        subcategoryGroupId = it.subcategoryGroupId,
        subcategoryGroupName = it.subcategoryGroupName,
        mobileThumbnailUrl = it.mobileThumbnailUrl,
        desktopThumbnailUrl = it.desktopThumbnailUrl,
        subcategoryGroupDescription = it.subcategoryGroupDescription,
        thumbnailEdition = it.thumbnailEdition,
        enable = it.enable
    )
}
