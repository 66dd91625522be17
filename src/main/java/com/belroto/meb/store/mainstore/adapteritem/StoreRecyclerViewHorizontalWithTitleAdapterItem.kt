/*
 * Models one titled horizontal row of book cells inside a parent list, holding the nested adapter
 * for its items. updateItem takes in the data: it sets the row's visibility, divider and flag
 * observables depending on whether the list is empty. It then stamps the row's BookType on each
 * BookCellItem and diffs the items into adapterViewModel. attachRecyclerView must be given the
 * nested view before scrollToPosition has any effect. It returns the paging listener, which exists
 * only when loadThreshold is set.
 */
package com.belroto.meb.store.mainstore.adapteritem

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.viewmodel.BaseLoadingAdapterItem
import com.belroto.meb.view.viewmodel.BindableRecyclerviewRootModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import com.belroto.meb.view.viewmodel.IBaseNestedAdapterItem

import unnamed.BookCellItem
import unnamed.BookType
import unnamed.ObservableValue
import unnamed.StoreItemDecoration

/**
 * The four trailing flags hold their constructor values until the first update. After that, only a
 * non-empty list restores them, and an empty list forces every one of them false.
 */
open class StoreRecyclerViewHorizontalWithTitleAdapterItem(
    val adapterViewModel: BindableRecyclerViewAdapter,
    private var loadNextPage: () -> Unit = {},
    private val loadThreshold: Int? = null,
    val title: String? = null,
    private val showTopDivider: Boolean = false,
    private val showBottomDivider: Boolean = false,
    val type: BookType = BookType.BookTypeSixteen,
    private val titleVisible: Boolean = true,
    private val emptyVisible: Boolean = true,
    private val bottomVisible: Boolean = false,
    private val headerVisible: Boolean = false
) : BindableRecyclerviewRootModel(adapterViewModel), IBaseNestedAdapterItem {
    /** The book detail sections' names for the same first seven arguments. */
    constructor(adapter: BindableRecyclerViewAdapter, onClick: () -> Unit, rows: Int?, title: String?, isBlindBook: Boolean, isFreeBooks: Boolean, bookType: BookType) :
        this(adapter, onClick, rows, title, isBlindBook, isFreeBooks, bookType, true)

    // A decoration is added only when the view has none, so attaching the same view again does not
    // stack decorations. The returned listener is not registered here, and it is null when there
    // is no loadThreshold.
    open fun attachRecyclerView(recyclerView: RecyclerView): RecyclerView.OnScrollListener? {
        this.recyclerView = recyclerView
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(StoreItemDecoration())
        }
        return scrollListener
    }

    // This is set only by attachRecyclerView and stays null until that call, so scrollToPosition
    // does nothing before then.
    var recyclerView: RecyclerView? = null
        private set
    // It starts as GONE, so a row that has never been filled stays hidden.
    val visibilityFlag = ObservableValue(View.GONE)
    val titleObservable = ObservableBoolean(titleVisible)
    val emptyObservable = ObservableBoolean(emptyVisible)
    val headerObservable = ObservableBoolean(headerVisible)
    val bottomObservable = ObservableBoolean(bottomVisible)

    override fun getLayoutId(): Int =
        R.layout.store_horizontal_recyclerview_with_title

    // Rows match by title alone. Two rows titled the same, or both untitled, count as one item
    // even when their types differ.
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is StoreRecyclerViewHorizontalWithTitleAdapterItem && title == item.title
    }

    override fun getItemType(): Int =
        type.type

    // Contents match only for the same instance, so a newly built row with equal fields is still
    // treated as changed.
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return this === item
    }

    val loadingVisibility = ObservableValue(View.GONE)
    val topDividerVisibility = ObservableInt(View.GONE)
    val bottomDividerVisibility = ObservableInt(View.GONE)
    val countVisibility = ObservableInt(View.GONE)

    // The names store_horizontal_recyclerview_with_title binds these under.
    val rootVisibility get() = visibilityFlag
    // Each alias returns the same observable object as its source field, so a set made through
    // either name is seen under both.
    val headerVisibility get() = loadingVisibility
    val isEmptyViewVisible get() = emptyObservable
    val isProgressViewVisible get() = headerObservable
    val isTopDividerVisible get() = titleObservable
    val isBottomDividerVisible get() = bottomObservable
    val linkVisibility get() = countVisibility
    val secondaryVisibility get() = bottomDividerVisibility
    // The row's title shows whenever it has one (as its link does).
    val moreButtonVisibility get() = countVisibility
    val moreButtonText get() = title

    /** Shows these items in the row (updateItem under the name the detail rows use). */
    fun bindItems(items: List<IBaseAdapterItemWithDiffCallback>, ignoreItems: Boolean = false) =
        updateItem(items, ignoreItems)

    fun updateItem(
        items: List<IBaseAdapterItemWithDiffCallback>,
        ignoreItems: Boolean = false,
        ignoreContents: Boolean = false,
    ) {
        if (items.isNotEmpty()) {
            topDividerVisibility.set(if (showBottomDivider) View.VISIBLE else View.GONE)
            bottomDividerVisibility.set(if (showTopDivider) View.VISIBLE else View.GONE)
            countVisibility.set(if (title.isNullOrEmpty()) View.GONE else View.VISIBLE)
            // These two checks differ on an empty title. A title of "" leaves countVisibility GONE
            // but makes loadingVisibility VISIBLE, while a null title leaves both GONE.
            loadingVisibility.set(if (title != null) View.VISIBLE else View.GONE)
            visibilityFlag.set(View.VISIBLE)

            titleObservable.set(titleVisible)
            headerObservable.set(headerVisible)
            emptyObservable.set(emptyVisible)
            bottomObservable.set(bottomVisible)
        } else {
            // The divider, count and loading fields are not reset here, so they keep whatever the
            // last non-empty update set.
            visibilityFlag.set(View.GONE)

            titleObservable.set(false)
            headerObservable.set(false)
            emptyObservable.set(false)
            bottomObservable.set(false)
        }

        // This changes the incoming items in place before the diff, so the nested cells take on
        // this row's type however they were built.
        items.forEach {
            if (it is BookCellItem) {
                it.bookType = type
            }
        }

        // With ignoreItems, no pair matches and the adapter treats the whole list as new. With
        // ignoreContents, identities still match but every matched item counts as changed. Old
        // items that lack the diff interface never match.
        adapterViewModel.updateItems(
            items = items,
            areItemsTheSame = { oldItem: IBaseAdapterItemViewModel, newItem: IBaseAdapterItemViewModel ->
                !ignoreItems && oldItem is IBaseAdapterItemWithDiffCallback && oldItem.areItemsTheSame(
                    newItem as IBaseAdapterItemWithDiffCallback
                )
            },
            areContentsTheSame = { oldItem: IBaseAdapterItemViewModel, newItem: IBaseAdapterItemViewModel ->
                !ignoreContents && oldItem is IBaseAdapterItemWithDiffCallback && oldItem.areContentsTheSame(
                    newItem as IBaseAdapterItemWithDiffCallback
                )
            }
        )
    }

    // The listener is built once, at construction, from loadThreshold.
    private val scrollListener: RecyclerView.OnScrollListener? =
        loadThreshold?.let {
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // This cast needs the view to use a LinearLayoutManager or a subclass of it.
                    // Any other layout manager throws here.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // 最後の位置
                    val lastPosition: Int = layoutManager.findLastVisibleItemPosition()
                    // ロードを始めるpositionの値
                    val thresholdPosition = adapterViewModel.itemCount - loadThreshold
                    // 最後の要素がローディング要素だった場合にloadNextPageをコールする
                    if (adapterViewModel.itemCount > 0 && thresholdPosition <= lastPosition) {
                        // A list whose last item is not a BaseLoadingAdapterItem never pages.
                        // While the view stays in range, loadNextPage can run on every scroll
                        // event.
                        when (adapterViewModel.items[adapterViewModel.itemCount - 1]) {
                            is BaseLoadingAdapterItem -> {
                                loadNextPage()
                            }
                        }
                    }

                    // currentLastIndex is written only when the scrolled view is showing this
                    // model's recyclerViewAdapter object.
                    if (recyclerView.adapter == recyclerViewAdapter) {
                        recyclerViewAdapter?.currentLastIndex = layoutManager.findLastVisibleItemPosition()
                    }
                }
            }
        }

    // The lambda reads recyclerView at call time, not at construction, so it works once the view
    // has been attached.
    val scrollToPosition: (Int) -> Unit = {
        recyclerView?.scrollToPosition(it)
    }
}
