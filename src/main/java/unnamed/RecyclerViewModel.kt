/*
 * Holds bound state for a download list screen. This covers the loading, empty-view and
 * no-internet flags, the items as a one-shot event, a paging flag and localized pause texts.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.belroto.meb.R
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel

class RecyclerViewModel : BaseViewModel() {
    val recyclerViewModel = BaseRecyclerViewFragmentViewModel()
    val isLoading = ObservableBoolean(false)
    /**
     * The empty view shows until something clears this flag.
     */
    val showEmptyView = ObservableBoolean(true)
    val items = LiveEvent<List<DownloadItemViewModel>>()
    var hasMore = true

    //UI text
    val pauseButtonText = ObservableField<String>(string(R.string.download_list_pause_button))
    val pausedTitle = ObservableField<String>(string(R.string.download_list_paused_title))
    val pausedDescription = ObservableField<String>(string(R.string.download_list_paused_description))
    val noInternet = ObservableBoolean(false)
    val noInternetMessage = ObservableField<String>(string(R.string.download_list_no_internet_message))

    /** The download bar: its title is the pause-all action, which it offers while enabled. */
    val title: ObservableField<String> get() = pauseButtonText
    val enabled = ObservableBoolean(true)
}
