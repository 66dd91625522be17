/*
 * Builds follow targets (author, publisher, category, series) from a possibly null book and
 * exposes observable follow state for data binding. Each update method sets the label, the
 * followed flag and the pending flag for one target together. getFollowColor turns a followed flag
 * into a color. The has-flags and WishList targets are computed once at construction and are not
 * refreshed afterwards.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.belroto.meb.R
import com.belroto.meb.view.ThemeBindingHelper

class BookInfoViewModel(val book: Book2?) {
    var authorInfo: WishList = WishList(
        SearchTargetType.AUTHOR,
        book?.author,
        book?.author
    )

    /**
     * toString() on a null id, or on a null book, yields the text "null" rather than null.
     */
    var publisherInfo: WishList =
        WishList(
            SearchTargetType.PUBLISHER,
            book?.publisherId.toString(),
            book?.publisherName
        )

    var categoryInfo: WishList = WishList(
        SearchTargetType.CATEGORY, book?.categoryId.toString(),
        book?.categoryName
    )
    var seriesInfo: WishList = WishList(
        SearchTargetType.SERIES, book?.seriesId.toString(), book?.seriesName
    )

    /**
     * Each flag is true only when the name is non-null and non-empty, so a null book leaves all
     * three false.
     */
    var hasPublisher = ObservableBoolean(!book?.publisherName.isNullOrEmpty())
    var hasCategory = ObservableBoolean(!book?.categoryName.isNullOrEmpty())
    var hasSeries = ObservableBoolean(!book?.seriesName.isNullOrEmpty())

    var authorFollowed = ObservableBoolean(false)
    var categoryFollowed = ObservableBoolean(false)
    var publisherFollowed = ObservableBoolean(false)
    var seriesFollowed = ObservableBoolean(false)
    /**
     * Labels start as the unfollow text and change only when the matching update method runs.
     */
    var authorLabel = ObservableField(ResourceHelper.getString(R.string.unfollow_text))
    var categoryLabel = ObservableField(ResourceHelper.getString(R.string.unfollow_text))
    var publisherLabel = ObservableField(ResourceHelper.getString(R.string.unfollow_text))
    var seriesLabel = ObservableField(ResourceHelper.getString(R.string.unfollow_text))

    /**
     * Nothing in this class sets these to true; each update method clears its own flag once the
     * result arrives.
     */
    var authorPending = ObservableBoolean(false)
    var categoryPending = ObservableBoolean(false)
    var publisherPending = ObservableBoolean(false)
    var seriesPending = ObservableBoolean(false)

    /**
     * Uses the theme link color for a followed target and the card background attribute color
     * otherwise.
     */
    fun getFollowColor(isFollow: ObservableBoolean): Int {
        return if (isFollow.get()) {
            ThemeBindingHelper.linkColor()
        } else {
            DisplayUtils.getColor(R.attr.app_theme_card_background_color)
        }
    }

    /**
     * The label shows the opposite action: a followed author gets the unfollow text and an
     * unfollowed one gets the follow text. The pending flag is cleared last, after the new state
     * is set.
     */
    fun updateAuthorFollow(isFollow: Boolean) {
        authorLabel.set(if (isFollow) ResourceHelper.getString(R.string.unfollow_text) else ResourceHelper.getString(R.string.follow_text))
        this.authorFollowed.set(isFollow)
        authorPending.set(false)
    }

    fun updatePublisherFollow(isFollow: Boolean) {
        publisherLabel.set(if (isFollow) ResourceHelper.getString(R.string.unfollow_text) else ResourceHelper.getString(R.string.follow_text))
        this.publisherFollowed.set(isFollow)
        publisherPending.set(false)
    }

    fun updateCategoryFollow(isFollow: Boolean) {
        categoryLabel.set(if (isFollow) ResourceHelper.getString(R.string.unfollow_text) else ResourceHelper.getString(R.string.follow_text))
        this.categoryFollowed.set(isFollow)
        categoryPending.set(false)
    }

    fun updateSeriesFollow(isFollow: Boolean) {
        seriesLabel.set(if (isFollow) ResourceHelper.getString(R.string.unfollow_text) else ResourceHelper.getString(R.string.follow_text))
        this.seriesFollowed.set(isFollow)
        seriesPending.set(false)
    }
}
