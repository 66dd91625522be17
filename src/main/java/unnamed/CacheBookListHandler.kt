/*
 * Checks a cached book list before passing it on. An empty list is reported to failCallback as
 * CacheBookListEmpty. A CARTOON or FICTION page with null or empty subcategory groups is reported
 * as EmptyItemState. Otherwise the age ids for those two pages are saved to preferences, and all
 * four values go unchanged to next.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CacheBookList
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.SubCategoryGroupId

class CacheBookListHandler(
    private val failCallback: (BaseTemplate) -> Unit,
    private val category: PageCache,
    private val next: (List<Int>?, List<CacheBookList>, List<SubCategoryGroupId>?, Int?) -> Unit
) : (List<Int>?, List<CacheBookList>, List<SubCategoryGroupId>?, Int?) -> Unit {

    override fun invoke(
        ageIds: List<Int>?,
        cacheList: List<CacheBookList>,
        subCategoryGroupIds: List<SubCategoryGroupId>?,
        age: Int?
    ) {
        // The empty-list check comes first, so an empty list on a FICTION page reports
        // CacheBookListEmpty rather than EmptyItemState.
        if (cacheList.isEmpty()) {
            failCallback(CacheBookListEmpty)
        } else if ((category == PageCache.CARTOON || category == PageCache.FICTION) && subCategoryGroupIds.isNullOrEmpty()) {
            failCallback(EmptyItemState)
        } else {
            // Preferences are written before next is called, and a null ageIds leaves the stored
            // ids untouched.
            if (category == PageCache.FICTION) ageIds?.let { ServiceLocator.preferences().setFictionCategoryIds(it) }
            if (category == PageCache.CARTOON) ageIds?.let { ServiceLocator.preferences().setCartoonCategoryIds(it) }
            next(ageIds, cacheList, subCategoryGroupIds, age)
        }
    }
}
