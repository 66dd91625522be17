/*
 * Turns server sub-category groups into interest-dialog rows through the
 * mapToPersonalizeAdapterItem extension.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.personalize.dataclass.SubCategoryGroupId

object PersonalizeMapper {
    fun mapToPersonalizeAdapterItems(groups: List<SubCategoryGroupId>): List<PersonalizeAdapterItem> =
        groups.mapToPersonalizeAdapterItem()
}
