/*
 * Adapter item that only supplies the end-of-book back-to-shelf layout resource for a list row.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class BackToShelfAdapterItem : IBaseAdapterItemViewModel {
    override fun getLayoutId(): Int =
        R.layout.reader_end_of_book_back_to_shelf_layout

}
