/*
 * Adapter item with no state that only supplies the reader's end-of-book layout.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class EndOfBookItemViewModel : IBaseAdapterItemViewModel {
    override fun getLayoutId(): Int {
        return R.layout.reader_end_of_book_item_layout
    }
}
