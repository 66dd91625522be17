/*
 * Wraps a bookmark for one reader list row, holding its label in observable fields, a selected
 * flag, note live data seeded from the label, and position and count values read through from the
 * wrapped CollectionItemViewModel.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class BookmarkAdapterItem(
    label: String,
    val bookmark: CollectionItemViewModel
) : IBaseAdapterItemWithDiffCallback {

    override fun getLayoutId(): Int = R.layout.reader_bookmark_recycler_item_layout

    val label = ObservableField<String>()

    val displayLabel = ObservableField<String>()

    /**
     * Runs after label and displayLabel are created above, which it needs in order to set them;
     * displayLabel is copied once, so later changes to label do not reach it.
     */
    init {
        this.label.set(label)
        displayLabel.set(this.label.get())
    }

    /**
     * Read from bookmark on every access rather than stored, so these follow changes in the
     * wrapped view model.
     */
    val bookmarkPosition: Int
        get() = bookmark.selectedCount

    val bookmarkCount: Int
        get() = bookmark.collectionId

    val selected = ObservableBoolean(false)

    /** The note last saved for the row and the one being typed; both start as the label. */
    val savedNote = MutableLiveData(label)
    val editedNote = MutableLiveData(label)

    val useEink = AppConfig.isEinkDevice

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = item is BookmarkAdapterItem

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is BookmarkAdapterItem && item.label == this.label
}
