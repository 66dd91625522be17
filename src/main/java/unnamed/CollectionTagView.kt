/*
 * Contract for a screen that tags books in a category's collections. It exposes edit mode,
 * selection state, assigned tags and the books to tag, and offers selection, loading, saving,
 * ignoring and tag search operations. Loading, searching and saving report back through success
 * and failure lambdas, where failure receives an Int and a String; the view also takes results as
 * a ResultListener.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.tag.response.TagData

interface CollectionTagView : ResultListener {

    val isEditMode: Boolean

    val isAllSelected: Boolean

    val assignedTags: List<BookTitleProvider>

    val books: List<ShouldTagBookViewModel>

    fun loadSelection(categoryId: Int, success: () -> Unit, failure: (Int, String) -> Unit)

    fun clearSelection()
    fun selectAll()
    fun deselectAll()
    fun refresh()

    fun loadAssignedTags(
        categoryId: Int,
        success: (List<BookTitleProvider>) -> Unit,
        failure: (Int, String) -> Unit
    )

    fun hasChanges(): Boolean
    fun save()
    fun reset()
    /**
     * Callers that omit isIgnore pass false.
     */
    fun ignoreTag(categoryId: Int, tagId: Int, isIgnore: Boolean = false)
    fun searchTags(
        key: Int,
        tagTitle: String,
        success: (List<TagData>) -> Unit,
        failure: (Int, String) -> Unit
    )
    fun saveTags(
        categoryId: Int?,
        collectionIds: List<Int?>,
        tagTitle: String,
        tagIds: List<Int>,
        success: (List<out ClickInfo>) -> Unit,
        failure: (Int, String) -> Unit
    )
}
