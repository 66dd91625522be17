/*
 * Models a downloadable book row for a data-bound list. Its checked, paused and highlighted states
 * are kept as observables, and integer download progress is routed into the inherited progress
 * field. A lazily built BookDownloadListener links the item to a Player passed in through
 * attachDownloader. The diff check compares these states so the list rebinds rows whose state
 * changed.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

abstract class DownloadableItem(
    bookId: Int,
    pageCount: Int,
    override val title: String,
    thumbnailFilePath: String,
    cover: String?,
    status: Int,
    viewType: Int,
    val subtitle: String?,
    isNew: Boolean,
    isContinuance: Boolean,
    isFreeBook: Boolean
) : BaseProgressItemViewModel(
    bookId,
    viewType,
    title,
    pageCount,
    thumbnailFilePath,
    isFreeBook
), IntValueHolder, SelectableBookItemViewModel {

    val checked: ObservableBoolean = ObservableBoolean(false)
    val paused: ObservableBoolean = ObservableBoolean(false)
    val highlighted: ObservableBoolean = ObservableBoolean(false)

    /**
     * Built on first access, so an item that never attaches a downloader never creates a listener.
     */
    val downloadController: BookDownloadListener by lazy {
        BookDownloadListener(this)
    }

    init {
        flags.newFlag.set(isNew)
        flags.continuance.set(isContinuance)
    }

    /**
     * The integer is stored as a double, so 42 becomes 42.0 in progress.
     */
    override fun setValue(value: Int) {
        progress.set(value.toDouble())
    }

    override fun getValue(): Int = bookId

    /** The shelf's mappers hand the row's place in the list in as the second value. */
    override fun position(): Int = pageCount

    override fun isChecked(): ObservableBoolean = checked

    /**
     * Any differing observable or inherited field marks the row as changed.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is DownloadableItem &&
                checked.get() == item.checked.get() &&
                paused.get() == item.paused.get() &&
                highlighted.get() == item.highlighted.get() &&
                progress.get() == item.progress.get() &&
                super.areContentsTheSame(item)
    }

    open fun attachDownloader(downloader: Player) {
        downloadController.attachDownloader(downloader)
    }

    open fun setChecked(checked: Boolean) {
        this.checked.set(checked)
    }

    open fun setPaused(paused: Boolean) {
        this.paused.set(paused)
    }

}
