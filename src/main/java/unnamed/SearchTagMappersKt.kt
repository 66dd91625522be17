package unnamed

import com.belroto.meb.dataaccess.webservice.tag.response.UserSearchGenreTagData
import com.belroto.meb.search.StoreCategoryGroupModel
import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsInitialData
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

fun List<StoreSearchAssignTagViewModel>.containsTagId(tagId: Int): Boolean = any { it.tagId == tagId }

val List<StoreSearchAssignTagViewModel>.selectedTagIds: List<Int>
    get() = map { it.tagId }

fun UserSearchGenreTagData.toTagItem(): ClickInfo = ClickInfo(tag_id, tag_name)

fun toTagItems(tags: List<UserSearchGenreTagData>): List<ClickInfo> = tags.map { it.toTagItem() }

fun toCategoryGroups(groups: List<StoreCategoryGroup>): List<StoreCategoryGroupModel> = groups.toUiModels()

/**
 * The category ids a tag search is narrowed to: the picked categories, or every category of the
 * picked group when the whole group is chosen; none when no group is picked.
 */
fun AdvanceSearchCategoryGroupsInitialData.getSelectedCategoryIdList(): List<Int> = when {
    hasNoSelectedGroup() -> emptyList()
    isSelectedAllCategoriesInGroup ->
        categoryGroups.firstOrNull { it.id == selectedGroupId }?.categories?.map { it.id } ?: emptyList()
    else -> selectedCategories.map { it.id }
}

fun List<IBaseAdapterItemViewModel>.toItemList(): List<IBaseAdapterItemViewModel> = ArrayList(this)
