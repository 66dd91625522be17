/*
 * Shows a list of item view models in a RecyclerView, using each item's layout id as its view type
 * so onCreateViewHolder can build a data-binding holder for that layout with the current
 * presenter. The items live in _items, which every update hands to the base adapter through
 * setItem. All updateItems overloads end in the three-argument form, which either replaces the
 * list and refreshes everything or diffs against the old list and sends only the changes.
 */
package com.belroto.meb.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.ListDiffCallback

open class BindableRecyclerViewAdapter @JvmOverloads constructor(
    private var _items: List<IBaseAdapterItemViewModel> = emptyList(),
    private var presenter: Any? = null
) :
    BaseRecyclerViewAdapter(_items) {

    val items: List<IBaseAdapterItemViewModel>
        get() = _items

    /**
     *    Current last data view item index on the recyclerView
     */
    var currentLastIndex: Int = -1

    /**
     * Items that are view models report their layout id, so rows with different layouts get
     * separate holder pools; anything else falls back to the base type.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item is IBaseAdapterItemViewModel) item.getLayoutId() else super.getItemViewType(
            position
        )
    }

    open fun onDataBindingCreated(binding: ViewDataBinding) {}

    fun setPresenter(presenter: Any?) {
        this.presenter = presenter
        this.notifyDataSetChanged()
    }

    fun updateItemWithDiffCallback(
        itemList: List<IBaseAdapterItemWithDiffCallback>,
        forceUpdate: Boolean = false
    ) {
        // Old items that don't implement the diff interface never match, so DiffUtil shows them as
        // removed and the new ones as inserted.
        this.updateItems(itemList, { old, new ->
            if (old is IBaseAdapterItemWithDiffCallback)
                return@updateItems old.areItemsTheSame(new as IBaseAdapterItemWithDiffCallback)
            else
                return@updateItems false
        }, { old, new ->
            if (old is IBaseAdapterItemWithDiffCallback)
                return@updateItems old.areContentsTheSame(new as IBaseAdapterItemWithDiffCallback)
            else
                return@updateItems false
        }, forceUpdate)
    }

    fun updateItems(
        items: List<IBaseAdapterItemViewModel>,
        diffCallback: DiffUtil.Callback? = null,
        forceUpdate: Boolean = false
    ) {
        // A full refresh is used when there is nothing to diff against, the caller forces it, or
        // no callback was given; for example, the first load into an empty adapter always takes
        // this path.
        if (this._items.isEmpty() || forceUpdate || diffCallback == null) {
            _items = ArrayList(items)
            super.setItem(_items)
            this.notifyDataSetChanged()
        } else {
            // The diff is computed before the list is replaced, and updates are dispatched only
            // after setItem, so the adapter already holds the new data when the RecyclerView asks
            // for positions.
            val result = DiffUtil.calculateDiff(diffCallback)
            _items = ArrayList(items)
            super.setItem(_items)
            result.dispatchUpdatesTo(this)
        }
    }

    fun updateItems(items: List<IBaseAdapterItemViewModel>) {
        updateItems(items, null, false)
    }

    fun updateItems(items: List<IBaseAdapterItemViewModel>, diffCallback: DiffUtil.Callback?) {
        updateItems(items, diffCallback, false)
    }

    fun updateItems(
        items: List<IBaseAdapterItemViewModel>,
        areItemsTheSame: (IBaseAdapterItemViewModel, IBaseAdapterItemViewModel) -> Boolean,
        areContentsTheSame: (IBaseAdapterItemViewModel, IBaseAdapterItemViewModel) -> Boolean,
        forceUpdate: Boolean = false
    ) {
        // The old list passed here is _items as it stands before the delegated call replaces it.
        updateItems(items, object : ListDiffCallback<IBaseAdapterItemViewModel>(_items, items) {
            override fun areItemsTheSame(old: IBaseAdapterItemViewModel, new: IBaseAdapterItemViewModel): Boolean {
                return areItemsTheSame.invoke(old, new)
            }

            override fun areContentsTheSame(old: IBaseAdapterItemViewModel, new: IBaseAdapterItemViewModel): Boolean {
                return areContentsTheSame.invoke(old, new)
            }
        }, forceUpdate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val dataBindingViewHolder = DataBindingViewHolder(viewType, inflater, parent, presenter)
        val binding = dataBindingViewHolder.binding
        // Lets subclasses set up each new binding once, before the holder is returned.
        onDataBindingCreated(binding)
        return dataBindingViewHolder
    }

    override fun onViewRecycled(holder: BindableViewHolder) {
        super.onViewRecycled(holder)
    }
}
