/*
 * List row and pager page showing a tap-to-retry error message. The message is built from an error
 * code at construction and held in an observable text field, which also feeds the pager fragment.
 */
package unnamed

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.store.bookdetail.BookDetailTapToRetryFragment
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialDataHolder
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import com.belroto.meb.view.viewmodel.IBaseViewPager2AdapterItem

class TapToRetryItemViewModel(
    errorCode: Int = LocalizationHelper.DEFAULT_ERROR_CODE,
    index: Int = -1,
    state: Int = -2
) : IBaseAdapterItemViewModel, BookDetailPagerItem {
    override fun getLayoutId(): Int =
        R.layout.recyclerview_item_tap_to_retry
    val index = ObservableInt(index)
    val state = ObservableInt(state)
    val text = ObservableField(buildMessage(errorCode))
    /**
     * Another name for text, returning the same ObservableField.
     */
    val message get() = text

    fun buildMessage(errorCode: Int): String {
        // Error code 0 selects the Thai message, and every other code selects the English one.
        return if (errorCode == 0) {
            "ไม่สามารถเชื่อมต่อกับเซิร์ฟเวอร์ได้\nกรุณาแตะเพื่อลองใหม่"
        } else {
            "Cannot connect to server.\nPlease tap to try again."
        }
    }

    override fun createSavedInstanceDataForBookDetail(): BookDetailViewPagerInitialDataHolder? = null

    override fun areViewPager2ItemsTheSame(item: IBaseViewPager2AdapterItem): Boolean = item is TapToRetryItemViewModel

    /**
     * Always true, so a changed message alone does not refresh the pager page.
     */
    override fun areViewPager2ContentsTheSame(item: IBaseViewPager2AdapterItem): Boolean = true

    override fun createViewPager2ItemFragment(): Fragment {
        // A null text is passed on as an empty string.
        return BookDetailTapToRetryFragment.newInstance(text.get() ?: "")
    }

    override fun getViewPager2ItemId(position: Int): Long = -1
}
