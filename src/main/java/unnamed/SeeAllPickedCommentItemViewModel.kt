/*
 * Item view model for one picked comment in a see-all list, choosing a tablet or phone layout.
 */
package unnamed

import androidx.annotation.LayoutRes
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class SeeAllPickedCommentItemViewModel(
    private val commentViewModel: CommentViewModel,
    numPick: Int? = 0,
    bookTitle: String,
    authorName: String,
    publisher: String? = "",
    rate: Double? = 0.0,
    numRate: Int? = 0
    ) : IBaseAdapterItemViewModel {
    /**
     * A null rate shows the localized no-rating text. Otherwise the rate is formatted with two
     * decimals and followed by the count, e.g. "(12 Rating)".
     */
    val rate: String = rate?.let { "${StringResources.formatDecimal(it, 2)} ($numRate Rating)" }
        ?: LocalizationHelper.getLocalizedStringFromKey(R.string.no_rating)
    fun getCommentViewModel(): CommentViewModel = commentViewModel

    @LayoutRes
    override fun getLayoutId(): Int {
        // Decided on each call from the app context.
        return if(DisplayUtils.isTablet(GlobalState.getAppContext())){
            R.layout.recycler_item_see_all_picked_comment_tablet
        }
        else{
            R.layout.recycler_item_see_all_picked_comment
        }
    }
}
