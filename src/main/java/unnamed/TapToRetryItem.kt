package unnamed

import androidx.databinding.ObservableBoolean
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * The retry cell at the end of a store row whose books failed to load: cacheType names the row to
 * fetch again, and loadingState turns the cell into a spinner while that fetch runs.
 */
class TapToRetryItem(val cacheType: BookType, val position: Int = -1) : IBaseAdapterItemWithDiffCallback {

    val loadingState = RetryState()
    private val showing = ObservableBoolean(false)

    /** Whether the cell is on screen, i.e. the last fetch failed. */
    fun isShowing(): ObservableBoolean = showing

    class RetryState : ObservableBoolean() {
        fun update(loading: Boolean) = set(loading)
    }

    override fun getLayoutId(): Int = R.layout.store_tap_to_retry_book_adapter_item

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is TapToRetryItem && item.cacheType == cacheType && item.position == position

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is TapToRetryItem && item.loadingState.get() == loadingState.get()
}
