package unnamed

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.belroto.meb.view.viewmodel.TapToRetryViewModel

/**
 * State of a web page screen: the load progress, whether the page can be touched, and the
 * "tap to retry" row that stands in for the page after a failed load.
 */
class ViewStateHolder {
    val progress = ObservableInt(0)
    val progressVisible = ObservableBoolean(false)
    val showProgress: ObservableBoolean get() = progressVisible
    val contentVisible = ObservableBoolean(true)
    val tapToRetryViewModel = TapToRetryViewModel()
    val error = ObservableField<String>()
    /** True while the retry row waits for a tap (set on a failed load, cleared on reload). */
    val loading = ObservableBoolean(false)
    val interactive = ObservableBoolean(true)

    init {
        progress.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                progressVisible.set(progress.get() in 1..99)
            }
        })
        loading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                tapToRetryViewModel.isShowing.set(loading.get())
                contentVisible.set(!loading.get())
            }
        })
        error.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                tapToRetryViewModel.detail.set(error.get() ?: "")
                tapToRetryViewModel.showDetail.set(!error.get().isNullOrEmpty())
            }
        })
    }
}
