/*
 * Maps each SubCategoryGroupId to a PersonalizeAdapterItem, keeping order and size. The mobile and
 * desktop thumbnail URLs become mobileThumb and webThumb, and thumbnailEdition becomes
 * thumbNailSize.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.personalize.dataclass.SubCategoryGroupId

fun List<SubCategoryGroupId>.mapToPersonalizeAdapterItem(): List<PersonalizeAdapterItem> {
    return map{
        PersonalizeAdapterItem(
            id = it.subcategoryGroupId,
            name = it.subcategoryGroupName,
            mobileThumb = it.mobileThumbnailUrl,
            webThumb = it.desktopThumbnailUrl,
            description = it.subcategoryGroupDescription,
            thumbNailSize = it.thumbnailEdition,
            enable = it.enable
        )
    }
}
