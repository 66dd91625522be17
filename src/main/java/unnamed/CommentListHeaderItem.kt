package unnamed

import androidx.databinding.BaseObservable
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * The header row of a book's comment list: its title, subtitle and date, and the switch that shows
 * or hides spoilers in the comments below it.
 */
class CommentListHeaderItem(
    private val titleText: String,
    private val subtitleText: String,
    private val postDate: String,
    private val spoilEnabled: Boolean,
    private var spoilerVisible: Boolean
) : BaseObservable(), IBaseAdapterItemWithDiffCallback {

    fun getTitleText(): String = titleText

    fun getSubtitleText(): String = subtitleText

    fun getPostDate(): String = postDate

    /** Whether the list holds spoilers at all, so the switch shows. */
    fun isSpoilEnabled(): Boolean = spoilEnabled

    fun isSpoilerVisible(): Boolean = spoilerVisible

    fun setSpoilerVisible(visible: Boolean) {
        spoilerVisible = visible
        notifyChange()
    }

    override fun getLayoutId(): Int = R.layout.recyclerview_item_comment_header

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = item is CommentListHeaderItem

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is CommentListHeaderItem && item.titleText == titleText && item.subtitleText == subtitleText &&
            item.spoilerVisible == spoilerVisible
}
