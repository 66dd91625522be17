/*
 * Turns one series GroupBookModel into the bound header cell. It builds display text for the
 * title, book count with completion status, publisher, category and a buy-all label, and parses
 * the author text into an author view model. It also exposes observable flags for the description
 * badge and a see-more link. Diff checks match items by series id.
 */
package com.belroto.meb.store.serie

import android.widget.TextView
import androidx.databinding.ObservableBoolean
import com.belroto.meb.R
import com.belroto.meb.util.ViewUtil
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.AuthorParser
import unnamed.GroupBookModel
import unnamed.InfoType
import unnamed.LocalizationHelper
import unnamed.ResourceHelper
import unnamed.ResourceHelper.opt
import unnamed.mapToBookDetailAuthorsItem

class DetailSeriesAdapterItem(val model: GroupBookModel,
                              private val nameAuthor: String,
                              private val categoryName: String,
                              isBundle: Boolean,
                              presenter: DetailSeriesPresenter
) : IBaseAdapterItemWithDiffCallback {
    init {
        // result is not used
        model.seriesId.toString()
    }

    var title: String = model.seriesName ?: ""
    var statusLabel: String =
        if (model.isCompleted) ResourceHelper.getString(R.string.status_completed_series)
        else ""
    /**
     * For example, with 12 issues and a series that is not completed, the text is the amount text,
     * 12, the books text, then a trailing space left by the empty status label.
     */
    var amountText: String =
        ResourceHelper.getString(R.string.amount_text) + " " + model.issueCount + " " + ResourceHelper.getString(R.string.amount_books_text) + " " + statusLabel;

    var authorViewModel = mapToBookDetailAuthorsItem(AuthorParser.extractAuthorList(nameAuthor), presenter, 1)
    var ratingText: String
        private set

    /**
     * Runs after the properties above, in declaration order, and is the only place ratingText is
     * set.
     */
    init {
        ratingText = " " + model.publisherName
    }

    var category: String = categoryName
    var hasCategory: Boolean = categoryName.isNotBlank()
    var badge: String? = model.seriesDescription
    /**
     * Any non-null description, even an empty one, turns the badge on.
     */
    var hasBadge: ObservableBoolean = if (badge == null) ObservableBoolean(false) else ObservableBoolean(true)
    var coverUrl: String? = model.imageCoverPath

    val searchTargetType = InfoType.SERIES

    var showSeeMore = ObservableBoolean(false)

    fun measureExpandable(textView: TextView): ObservableBoolean {
        // The check runs 100 ms later so the TextView has been laid out. Until then the returned
        // flag keeps its current value, and the binding picks up the change through the
        // observable.
        textView.postDelayed({
            showSeeMore.set(ViewUtil.isTextTruncated(textView, textView.maxLines))
        }, 100)
        return showSeeMore
    }

    fun onClickSeeMore(textView: TextView) {
        showSeeMore.set(false)
        textView.maxLines = Int.MAX_VALUE
    }

    val buyAllLabel: String =
        LocalizationHelper.getLocalizedString(R.string.series_page_buy_all_button_label, model.issueCount.opt())

    override fun getLayoutId() = R.layout.detail_cover_serie

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is DetailSeriesAdapterItem
                && this.model.seriesId == item.model.seriesId
    }

    /**
     * Any two items of this type count as equal in content, so once the ids match, the diff
     * reports no change.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is DetailSeriesAdapterItem
    }

}
