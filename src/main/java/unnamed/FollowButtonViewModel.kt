/*
 * Drives an end-of-book layout with two follow buttons, a primary and a secondary. Each button has
 * its own followed flag, bindable label and loading holder. The setters below keep each flag
 * matched with its label. Assigning isPrimaryFollowed or isSecondaryFollowed directly leaves the
 * label unchanged.
 */
package unnamed

import android.view.View

import androidx.databinding.ObservableBoolean

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class FollowButtonViewModel(val title: String?, extraInfo: String?, val author: String?, val readCount: Int) : IBaseAdapterItemViewModel {
    override fun getLayoutId(): Int =
        R.layout.reader_end_of_book_follow_layout
    var isPrimaryFollowed = false
    var isSecondaryFollowed = false

    val primaryFollowLabel = BindableField<String>(LocalizationHelper.getString(R.string.follow_text))
    val secondaryFollowLabel = BindableField<String>(LocalizationHelper.getString(R.string.follow_text))
    val primaryLoading = ObservableHolder(false)
    val secondaryLoading = ObservableHolder(false)

    /**
     * Uses GONE rather than INVISIBLE when readCount is 0 or negative, so the hidden view takes no
     * space.
     */
    val followerCountVisibility: Int
        get() = if (readCount > 0) View.VISIBLE else View.GONE

    fun setIsPrimaryFollowed(isFollowed: Boolean) {
        primaryFollowLabel.set(
                LocalizationHelper.getString(
                        if (isFollowed) R.string.unfollow_text
                        else R.string.follow_text
                ))
        isPrimaryFollowed = isFollowed
    }

    fun setIsSecondaryFollowed(isFollowed: Boolean) {
        secondaryFollowLabel.set(
                LocalizationHelper.getString(
                        if (isFollowed) R.string.unfollow_text
                        else R.string.follow_text
                ))
        isSecondaryFollowed = isFollowed
    }

}
