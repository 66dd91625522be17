/*
 * Binds rows of a list whose items are assigned-tag books, a should-tag book row or a tap-to-retry
 * row. TagItemViewHolder.bind picks the branch by the item's view model type and casts the binding
 * to the matching layout binding, so each item type must be inflated with its own layout. The
 * should-tag row hosts a horizontal RecyclerView backed by one ShouldTagBookRecyclerViewAdapter
 * shared by the whole adapter. Retry and load-more requests go to the TagSelectContract presenter,
 * and comment edits go to the ListCallbacks view.
 */
package com.belroto.meb.myreview.tag

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.BR
import com.belroto.meb.R
import com.belroto.meb.asynctask.webservice.IGenericCallback
import com.belroto.meb.myreview.tag.presenter.ShouldTagBookRecyclerViewPresenter
import com.belroto.meb.view.Listable
import com.belroto.meb.view.viewmodel.TapToRetryViewModel
import unnamed.AssignedTagBook
import unnamed.BasePresenter
import unnamed.BookDetailArgs
import unnamed.TagSelectContract
import unnamed.DisplayUtils
import unnamed.GlobalVariables
import unnamed.ImageCallback
import unnamed.ImageLoader
import unnamed.ItemAdapter
import unnamed.LayoutMyAssignedTagItemBinding
import unnamed.ListCallbacks
import unnamed.MenuItem
import unnamed.Navigator
import unnamed.ShouldTagBookMainLayoutBinding
import unnamed.ShouldTagBookViewModel
import unnamed.TapToRetryBinding

/**
 * Adapter for the tag info list: assigned tag books, the should-tag book carousel and a tap-to-retry row.
 */
class TagInfoAdapter(val presenter : TagSelectContract, val activity: FragmentActivity?, val view: ListCallbacks) : ItemAdapter(ArrayList()) {

    /**
     * Built on first access only, so every should-tag row binds the same inner adapter instance.
     */
    private val adapterLazy = lazy{
        ShouldTagBookRecyclerViewAdapter(presenter, view)
    }

    val shouldTagAdapter: ShouldTagBookRecyclerViewAdapter
        get() = adapterLazy.value

    override fun createViewHolder(dataBinding: ViewDataBinding): TagItemViewHolder {
        return TagItemViewHolder(dataBinding)
    }

    inner class TagItemViewHolder(internal val binding2: ViewDataBinding)
        : ItemAdapter.ItemViewHolder(binding2) {
        internal var presenter: BasePresenter? = null

        /**
         * Whatever the branch, the view model is set on the binding last.
         */
        override fun bind(viewModel: Listable) {
            if (viewModel is ShouldTagBookViewModel) {
                if (activity != null) {
                    // Built again on each bind of a should-tag row; when activity is null, no
                    // presenter is set on the binding.
                    presenter = ShouldTagBookRecyclerViewPresenter(activity)
                    binding2.setVariable(BR.presenter, presenter)
                }

                bindShouldTagBooks(binding2 as ShouldTagBookMainLayoutBinding, viewModel)
            } else if (viewModel is AssignedTagBook) {
                bindAssignedTag(binding2 as LayoutMyAssignedTagItemBinding, viewModel)
            } else if (viewModel is TapToRetryViewModel) {
                (binding2 as? TapToRetryBinding)?.let {
                    it.retryLayout?.setOnClickListener {
                        // Uses the outer presenter, not the holder's presenter field.
                        this@TagInfoAdapter.presenter.retry()
                    }
                }
            }

            binding2.setVariable(BR.viewModel, viewModel)
        }

        internal fun bindAssignedTag(binding: LayoutMyAssignedTagItemBinding, assignedTag: AssignedTagBook) {
            ImageLoader.load(binding.tagBookImage, assignedTag.imageUrl, null, null, object : ImageCallback<Drawable> {
                override fun onSuccess(drawable: Drawable?, requestUri: String?) {
                    binding.tagBookImageSpinner.setVisibility(View.GONE)
                }

                override fun onFailure(e: Exception, requestUri: String) {
                    // TODO: Do we need to handle this?
                }

                override fun isSafeToAssignImage(): Boolean {
                    return true
                }

            })

            // Recycled holders already hold chips from an earlier book, so they are cleared before
            // this book's tags are added.
            binding.tagContainer.removeAllViews()

            for (tag in assignedTag.tags) {
                // Inflated with attachToRoot false and then added by hand, one chip per tag in
                // list order.
                val tagBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(itemView.context),
                        R.layout.tag_item_layout, binding.tagContainer, false)

                tagBinding.setVariable(BR.viewModel, tag)
                binding.tagContainer.addView(tagBinding.root)
            }

            binding.tagMoreMenu.setOnClickListener {
                // The menu has a single entry, and the choice is matched by its localized title
                // text.
                val list = ArrayList<MenuItem>()
                list.add(MenuItem(GlobalVariables.getGlobalContext().resources.getString(R.string.edit_comment), null))

                DisplayUtils.showMenuPopup(activity, R.layout.recycler_item_comment_menu, list,
                        object : IGenericCallback<MenuItem> {
                            override fun onSuccess(selectedItem: MenuItem?) {
                                val selectedValue = selectedItem!!.title
                                if (selectedValue == GlobalVariables.getGlobalContext().resources.getString(R.string.edit_comment)) {
                                    // Passes -1 and an empty string along with the book's id,
                                    // comment and title.
                                    view.onItemBound(assignedTag.bookId, -1, assignedTag.comment, "", assignedTag.title)
                                }
                            }

                            override fun onFailure(i: Int, s: String?, e: Throwable?) {

                            }
                        })
            }

            binding.rootLayout.setOnClickListener {
                // The id is read from the binding's model when the click happens, not from the
                // assignedTag captured at bind time.
                openTag(binding.model!!.bookId)
            }
        }

        internal fun bindShouldTagBooks(binding: ShouldTagBookMainLayoutBinding, viewModel: ShouldTagBookViewModel) {

            // Setup runs only while the inner RecyclerView has no adapter, which is the first bind
            // of this view. Later binds skip it, so the listeners below keep the view model from
            // that first bind.
            if (binding.shouldTagRecyclerview.getAdapter() == null) {
                binding.shouldTagRecyclerview.setLayoutManager(LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false))
                binding.shouldTagRecyclerview.setAdapter(shouldTagAdapter)

                // The first content is either the retry row or the tag list, each wrapped in a
                // one-item list.
                if (viewModel.isTapToRetry.get()) {
                    shouldTagAdapter.updateItems(listOf(viewModel.retryViewModel))
                } else {
                    shouldTagAdapter.updateItems(listOf(viewModel.tagListViewModel))
                }

                binding.shouldTagRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)

                        val layoutManager = binding.shouldTagRecyclerview.getLayoutManager() as LinearLayoutManager
                        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                        val adapter = binding.shouldTagRecyclerview.getAdapter()
                        // This is true when the last item is visible. For example, with 5 items
                        // and last visible position 4, 5 - 1 == 4, so more items are requested.
                        if (adapter != null && adapter.getItemCount() - 1 == lastVisiblePosition) {
                            // End Reached, Load more!
                            if (!viewModel.isTapToRetry.get()) {
                                this@TagInfoAdapter.presenter.loadMore()
                            }
                        }
                    }
                })

                viewModel.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(novel: Observable?, id: Int) {
                        // Only changes to the item property refresh the shared inner adapter.
                        if (id == BR.item) {
                            shouldTagAdapter.updateItems(viewModel.item)
                        }
                    }
                })
            }
        }

    }

    /**
     * Does nothing when no activity was supplied. Otherwise it opens book detail for the given id.
     */
    internal fun openTag(firebaseLocalId: Int) {
        if (activity != null) {
            val args = BookDetailArgs.forBook(firebaseLocalId)
            Navigator.navigateToBookDetail(activity, args)
        }
    }

}
