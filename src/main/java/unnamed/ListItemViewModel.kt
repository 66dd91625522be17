/*
 * Contract for a list row view model that exposes observable title and description plus loading
 * and selected flags for binding.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

interface ListItemViewModel : IBaseAdapterItemViewModel {
    val title: ObservableValue<String>
    val description: ObservableValue<String>
    val isLoading: ObservableBoolean
    val isSelected: ObservableBoolean
}
