/*
 * Converts tag search data to and from UI items. Server genre tags become ClickInfo items, and
 * category groups become UI models. Lists of chosen tag view models answer whether an id is
 * present and which ids they hold.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.tag.response.UserSearchGenreTagData
import com.belroto.meb.search.StoreCategoryGroupModel
import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsInitialData
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

fun List<StoreSearchAssignTagViewModel>.containsTagId(tagId: Int): Boolean = any { it.tagId == tagId }

/**
 * Keeps the list's order and any duplicate ids.
 */
val List<StoreSearchAssignTagViewModel>.selectedTagIds: List<Int>
    get() = map { it.tagId }

fun UserSearchGenreTagData.toTagItem(): ClickInfo = ClickInfo(tag_id, tag_name)

fun toTagItems(tags: List<UserSearchGenreTagData>): List<ClickInfo> = tags.map { it.toTagItem() }

fun toCategoryGroups(groups: List<StoreCategoryGroup>): List<StoreCategoryGroupModel> = groups.toUiModels()

/**
 * Returns a new ArrayList, so later changes to either list don't reach the other.
 */
fun List<IBaseAdapterItemViewModel>.toItemList(): List<IBaseAdapterItemViewModel> = ArrayList(this)
