/*
 * Exposes an observable error text; blank or whitespace-only input shows the tap-to-retry string
 * instead.
 */
package unnamed

import androidx.databinding.ObservableField
import com.belroto.meb.R

class ErrorMessageViewModel(errorMessage: String) {
    val message: ObservableField<String> = ObservableField(if (errorMessage.isBlank()) ResourceUtil.getString(R.string.tap_to_retry) else errorMessage)
}
