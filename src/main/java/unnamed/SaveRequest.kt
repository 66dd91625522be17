package unnamed

import com.belroto.meb.dataaccess.webservice.personalize.PersonalizeAPI
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.SubCategoryGroupId

/**
 * Sends the user's interests (Personalize.userManageInterestSubcategory): each sub-category
 * group with its enable flag, under the given action ("set").
 */
class SaveRequest {
    fun save(
        token: String,
        groupId: Int,
        action: String,
        subCategoryGroupIdList: List<SubCategoryGroupId>,
        onFail: () -> Unit,
        onSuccess: () -> Unit
    ) {
        PersonalizeAPI.userManageInterestSubCategory(token, groupId, true, action, subCategoryGroupIdList, onSuccess) { _, _, _ ->
            onFail()
        }
    }
}
