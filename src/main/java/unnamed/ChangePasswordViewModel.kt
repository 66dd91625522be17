package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

/**
 * The change-password page: the three password fields (two-way bound), the error shown under
 * them, loading and footer states, and the content's weight and background colour.
 */
class ChangePasswordViewModel {
    val oldPassword = ObservableField("")
    val newPassword = ObservableField("")
    val confirmPassword = ObservableField("")
    val errorMessage = ObservableField("")
    val loadingVisible = ObservableBoolean(false)
    val footerVisible = ObservableBoolean(false)
    /** The content fills the page (weight 1) on phones. */
    val layoutWeight = ObservableInt(1)
    val backgroundColor = ObservableInt(0)
}
