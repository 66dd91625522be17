/*
 * Lets DiffUtil compare two lists of pager items by asking each old item to judge the new item at
 * the given position, first for identity and then for contents.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.belroto.meb.view.viewmodel.IBaseViewPager2AdapterItem

class ViewPager2ItemDiffCallback(val oldItems: List<IBaseViewPager2AdapterItem>,
                                 val newItems: List<IBaseViewPager2AdapterItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].areViewPager2ItemsTheSame(newItems[newItemPosition])
    }

    /**
     * DiffUtil calls this only for pairs already judged the same item.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].areViewPager2ContentsTheSame(newItems[newItemPosition])
    }
}
