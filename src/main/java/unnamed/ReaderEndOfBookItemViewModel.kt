/*
 * Item for an end-of-book horizontal list whose count comes from whatever adapter is attached.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class ReaderEndOfBookItemViewModel : IBaseAdapterItemViewModel {

    var adapter: BindableRecyclerViewAdapter? = null
    var title: String = ""

    override fun getLayoutId() = R.layout.reader_end_of_book_horizontal_list_layout

    fun getItemCount(): Int = adapter?.items?.size.orDefault()

    /**
     * True when the count is zero or below.
     */
    fun isEmpty(): Boolean = getItemCount() <= 0
}
