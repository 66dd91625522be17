package unnamed

import androidx.databinding.BaseObservable
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import com.belroto.meb.dataaccess.webservice.books.TocChapter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * State of one book detail page: the rows of its list, the loading, error and message states the
 * page shows over the list, the comment and picked-comment load states, and the table of
 * contents once fetched. Every change of the rows notifies observers (the page redraws its list).
 */
class BookDetailViewModel : BaseObservable() {

    @get:JvmName("getItemRows")
    val items: MutableList<IBaseAdapterItemWithDiffCallback> = mutableListOf()

    /** A copy of the rows, so observers get a snapshot. */
    val itemList: List<IBaseAdapterItemWithDiffCallback>
        get() = items.toList()

    val title = ObservableValue("")
    private val message = ObservableValue("")
    private val bookItem = ObservableValue<BookItem>()
    private val commentBox = ObservableValue<Any>()
    private val errorVisible = ObservableValue(false)
    private val loadingVisible = ObservableValue(true)
    private val messageVisible = ObservableBoolean(false)
    private val retryVisible = ObservableBoolean(false)
    private val mockVisible = ObservableBoolean(false)
    private val scrollTopVisible = ObservableBoolean(false)
    private val toolbarTitleVisible = ObservableBoolean(false)
    private val progressVisible = ObservableBoolean(true)
    private val contentVisible = ObservableBoolean(true)

    init {
        // The page also writes the loading, error and message flags directly, so the progress and
        // content flags follow every change of them.
        val follow = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) = updateVisibility()
        }
        loadingVisible.addOnPropertyChangedCallback(follow)
        errorVisible.addOnPropertyChangedCallback(follow)
        messageVisible.addOnPropertyChangedCallback(follow)
    }

    /** The state of the last comment request, for the comment rows of the list. */
    var buyState: PurchaseOutcome? = null
    var isCommentsClosed = true
    var canLoadComments = true

    /** The reader's own rating of the book, as the comment dialogs start from (0: none yet). */
    var userRating = 0

    private var commentState: LoadState = LoadState.Idle
    private var pickedCommentState: LoadState = LoadState.Idle
    private var hasMoreComments = true
    private var hasNextPage = true
    private var tocLoading = false
    private var tocChapters: List<TocChapter>? = null
    private var savedItems: List<IBaseAdapterItemWithDiffCallback>? = null

    fun getItems(): List<IBaseAdapterItemWithDiffCallback> = itemList
    fun getMessage(): ObservableValue<String> = message
    fun getBookItem(): ObservableValue<BookItem> = bookItem
    fun commentBox(): ObservableValue<Any> = commentBox
    fun errorVisible(): ObservableValue<Boolean> = errorVisible
    fun loadingVisible(): ObservableValue<Boolean> = loadingVisible
    fun scrollTopVisible(): ObservableBoolean = scrollTopVisible
    fun toolbarTitleVisible(): ObservableBoolean = toolbarTitleVisible
    fun isMessageVisible(): ObservableBoolean = messageVisible
    fun isRetryVisible(): ObservableBoolean = retryVisible
    fun isMockVisible(): ObservableBoolean = mockVisible
    fun isProgressVisible(): ObservableBoolean = progressVisible
    fun isContentVisible(): ObservableBoolean = contentVisible

    private fun updateVisibility() {
        progressVisible.set(loadingVisible.get() == true)
        contentVisible.set(errorVisible.get() != true && !messageVisible.get())
    }

    /** Replaces all rows; with notifyChanges false the page is not told (it redraws later). */
    fun setItems(items: List<IBaseAdapterItemWithDiffCallback>, notifyChanges: Boolean = true, isLoading: Boolean = false) {
        this.items.clear()
        this.items.addAll(items)
        savedItems = this.items.toList()
        loadingVisible.set(isLoading)
        if (notifyChanges) notifyChange()
    }

    /** Puts the given rows in place of the row at index (or after the last row for index == size). */
    fun replaceItems(index: Int, reply: List<IBaseAdapterItemWithDiffCallback>) {
        if (index < 0 || index > items.size) return
        if (index < items.size) items.removeAt(index)
        items.addAll(index, reply)
        notifyChange()
    }

    fun addItem(index: Int, item: IBaseAdapterItemWithDiffCallback) {
        items.add(index.coerceIn(0, items.size), item)
        notifyChange()
    }

    /** Whether rows were kept from an earlier showing of this page (e.g. after the view was rebuilt). */
    fun isRestored(): Boolean = savedItems?.isNotEmpty() == true && items.isEmpty()

    fun restoreItems() {
        savedItems?.let { setItems(it) }
    }

    fun clear() {
        items.clear()
        savedItems = null
        commentState = LoadState.Idle
        pickedCommentState = LoadState.Idle
        notifyChange()
    }

    fun showEmpty() {
        loadingVisible.set(false)
        errorVisible.set(false)
        message.set("")
        messageVisible.set(true)
        retryVisible.set(false)
    }

    fun showError(errorMessage: String) {
        loadingVisible.set(false)
        errorVisible.set(true)
        message.set(errorMessage)
        messageVisible.set(true)
        retryVisible.set(true)
    }

    fun clearError() {
        errorVisible.set(false)
        messageVisible.set(false)
        retryVisible.set(false)
    }

    fun getCommentState(): LoadState = commentState
    fun setCommentState(state: LoadState) { commentState = state }
    fun isCommentLoading(): Boolean = commentState == LoadState.Loading
    fun markLoadFailed() { commentState = LoadState.Idle; canLoadComments = true }
    fun hasMoreComments(): Boolean = hasMoreComments
    fun hasNextPage(): Boolean = hasNextPage
    fun setCommentsEnd(end: Boolean) { hasMoreComments = !end; hasNextPage = !end }

    fun getPickedCommentState(): LoadState = pickedCommentState
    fun setPickedCommentState(state: LoadState) { pickedCommentState = state }

    /** The comment box row of the list, once the list holds one. */
    fun getCommentBoxItem(spoilerPreferences: SpoilerPreferences?, isAudioBook: Boolean): AddCommentItemViewModel? =
        items.firstOrNull { it is AddCommentItemViewModel } as? AddCommentItemViewModel

    fun isTocLoading(): Boolean = tocLoading
    fun setTocLoading(loading: Boolean) { tocLoading = loading }
    fun getTocChapters(): List<TocChapter>? = tocChapters
    fun setTocChapters(chapters: List<TocChapter>) { tocChapters = chapters }
}
