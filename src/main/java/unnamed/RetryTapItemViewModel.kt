/*
 * Adapter item with no data that only supplies the tap-to-retry layout.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class RetryTapItemViewModel : IBaseAdapterItemViewModel {
    override fun getLayoutId(): Int = R.layout.should_tag_book_tap_to_retry_item

}
