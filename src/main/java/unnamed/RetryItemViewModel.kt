/*
 * Adapter item for the tap-to-retry row. Any two retry items count as the same item with the same
 * contents, so diffing treats successive retry rows as unchanged.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

internal class RetryItemViewModel : IBaseAdapterItemWithDiffCallback {
  override fun getLayoutId(): Int =
    R.layout.bookdetail_tap_to_retry

  override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = item is RetryItemViewModel

  override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = true
}
