/*
 * Maps store category groups to their UI models through the list extension toUiModels.
 */
package unnamed

import com.belroto.meb.search.StoreCategoryGroupModel

object StoreCategoryMapper {
    fun toUiModelList(groups: List<StoreCategoryGroup>): List<StoreCategoryGroupModel> = groups.toUiModels()
}
