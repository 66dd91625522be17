package unnamed

import androidx.databinding.ObservableBoolean
import com.belroto.meb.R

class MyShelfBookViewModel(
    id: Int,
    type: Int,
    title: String,
    val author: String,
    val publisher: String,
    thumbnailFilePath: String,
    fileName: String,
    progress: Int,
    status: Int,
    downloadStatus: String,
    acquired: Boolean,
    canAcquire: Boolean,
    hadContentError: Boolean
) : DownloadableItem(
    id,
    type,
    title,
    thumbnailFilePath,
    fileName,
    progress,
    status,
    downloadStatus,
    acquired,
    canAcquire,
    hadContentError
) {

    /**
     * The result is discarded; only the call's side effects, if any, remain.
     */
    init {
        DisplayUtils.isTablet()
    }

    /**
     * Every shelf book uses the list layout regardless of device type.
     */
    // The names the shelf row's binding reads: the selection mark, the free label, the series issue
    // number (shown above 0), the download bar with its value, the bottom bar and the theme flag.
    @get:JvmName("getSelectedState") val selectedState get() = selected
    fun isFree() = free
    val count = status
    val progressVisible = ObservableBoolean(false)
    val progressValue get() = progressPercent
    val bottomBarFlag = ObservableBoolean(false)
    val themeFlag = ObservableBoolean(false)

    override fun getLayoutId(): Int {
        return R.layout.recycler_view_item_my_shelf_book_list
    }
}
