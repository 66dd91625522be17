/*
 * FragmentStateAdapter backed by a list of items, each of which creates its own fragment and
 * reports an id. setItems fills the list with a full refresh on first use; later calls diff old
 * against new items and dispatch fine-grained updates. containsItem decides which saved fragments
 * survive: ids in removableItemType must match an item currently in the list, and other ids fall
 * back to the base check.
 */
package com.belroto.meb.view

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belroto.meb.view.viewmodel.IBaseViewPager2AdapterItem
import unnamed.ViewPager2ItemDiffCallback

class BaseViewPager2Adapter(fragment: Fragment) :
    FragmentStateAdapter(fragment) {

    private val items = mutableListOf<IBaseViewPager2AdapterItem>()
    /**
     * A read-only view of the same backing list, so it reflects later setItems calls.
     */
    val itemList: List<IBaseViewPager2AdapterItem> = items

    /**
     * Ids are computed with position 0, so a match is found only for items whose id does not
     * depend on position.
     */
    private fun checkContainsItem(list: List<IBaseViewPager2AdapterItem>, itemId: Long) = list.any {
        val cmpItemId = it.getViewPager2ItemId(0)
        cmpItemId == itemId
    }

    override fun containsItem(itemId: Long): Boolean =
        (itemId in IBaseViewPager2AdapterItem.removableItemType && checkContainsItem(
            items,
            itemId
        )) ||
                (itemId !in IBaseViewPager2AdapterItem.removableItemType && super.containsItem(
                    itemId
                ))

    override fun createFragment(position: Int) = items[position].createViewPager2ItemFragment()

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = items[position].getViewPager2ItemId(position)

    fun setItems(items: List<IBaseViewPager2AdapterItem>) {
        if (this.items.isEmpty()) {
            // An empty first update is ignored, and the adapter is not notified.
            if (items.isEmpty()) return
            this.items.addAll(items)
            notifyDataSetChanged()
        } else {
            val diffCallback =
                ViewPager2ItemDiffCallback(
                    this.items,
                    items
                )
            // Computed while this.items still holds the old contents, because the callback
            // receives the live list that is cleared next.
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            with(this.items) {
                clear()
                addAll(items)
            }
            // Dispatched after the swap, so createFragment and getItemId already see the new items
            // when the pager reacts.
            diffResult.dispatchUpdatesTo(this)
        }
    }
}
