/*
 * Stateless adapter item that only supplies the should_tag_book_loading_item layout id.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class ShouldTagBookLoadingItemViewModel : IBaseAdapterItemViewModel {
    override fun getLayoutId(): Int = R.layout.should_tag_book_loading_item
}
