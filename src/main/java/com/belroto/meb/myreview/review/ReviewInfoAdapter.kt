/*
 * Shows a scrolling list of the user's book reviews: a horizontal strip of books to review, a
 * section header with the review count, one row per review, a not-found row and a footer row. The
 * adapter takes row counts, view types and header data from a ListAdapterContract presenter made
 * by ListAdapterFactory, and passes the initial MyReviewBookInfo to it at construction. Inner view
 * holders read that presenter and the shared commentKeys set, and send taps to ReviewPresenter, to
 * ShouldReviewPresenter through the nested adapter, or to EventHub. Callers push new data through
 * updateReviewInfo and the listener setters, and setLoading or setShouldReviewLoading then redraw
 * the whole list.
 */
package com.belroto.meb.myreview.review

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.review.response.UserGetUserCommentLoadMoreKeyData
import com.belroto.meb.epub.span.SpoilCallback
import com.belroto.meb.myreview.review.presenter.ReviewOnClickPresenter.ReviewPresenter
import com.belroto.meb.myreview.review.presenter.ReviewOnClickPresenter.ShouldReviewPresenter
import com.belroto.meb.util.ExpandableTextView
import com.belroto.meb.view.ThemeBindingHelper
import com.belroto.meb.view.setEnableThemeFilter
import unnamed.AdapterObserver
import unnamed.BookDetailArgs
import unnamed.Book2
import unnamed.CommentKey
import unnamed.CommentLoadMore
import unnamed.CommentManager
import unnamed.CommentVote
import unnamed.CommenterType
import unnamed.ContentSettings
import unnamed.DataBindingUtil
import unnamed.DisplayUtils
import unnamed.EventHub
import unnamed.ImageCallback
import unnamed.ListAdapterContract
import unnamed.ListAdapterFactory
import unnamed.MoreMenuCallback
import unnamed.MyReviewBookInfo
import unnamed.Navigator
import unnamed.ReviewItem
import unnamed.SelectionListener
import unnamed.SpoilTextBuilder
import unnamed.appContext
import unnamed.buildImageUrl
import unnamed.ebookIntValue
import unnamed.formatDate
import unnamed.getString
import unnamed.inflate
import unnamed.isTablet
import unnamed.loadImage
import unnamed.logDebug

/**
 * The presenter is passed to the strip's adapter and to this adapter's ReviewPresenter; activity
 * may be null, and navigation is then skipped.
 */
class ReviewInfoAdapter(myReviewInfo: MyReviewBookInfo, val activity: FragmentActivity?, val shouldReviewPresenter: ShouldReviewPresenter, val reviewPresenter: ReviewPresenter) : RecyclerView.Adapter<ReviewInfoAdapter.BaseViewHolder>(), AdapterObserver {

    /**
     * Both loading setters call notifyDataSetChanged through this handler rather than directly,
     * and the retry row uses it for its delayed event.
     */
    private val handler = UiHandler()
    /**
     * One nested adapter is shared by every ShouldReviewViewHolder this adapter creates; it starts
     * with an empty list and gets its books on each bind.
     */
    private val shouldReviewBookAdapter = ShouldReviewBookAdapter(mutableListOf(), shouldReviewPresenter)
    // Keys of comments the user has already expanded
    private val commentKeys = mutableSetOf<String>()
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this must stay
     * above the init block that calls the presenter.
     */
    override val myReviewPresenter: ListAdapterContract = createPresenter()
    /**
     * Read-only alias for the same presenter instance.
     */
    val presenterRef: ListAdapterContract get() = myReviewPresenter

    /**
     * The presenter gets this adapter as its footer listener before the first data bind, with
     * false and an empty type.
     */
    init {
        myReviewPresenter.setFooterListener(this)
        myReviewPresenter.bindItem(myReviewInfo, false, "")
    }

    /**
     * Hands a single review to the presenter as its item listener; no redraw is posted here.
     */
    fun addReview(review: ReviewItem) {
        myReviewPresenter.setItemListener(review)
    }

    fun createPresenter(): ListAdapterContract {
        return ListAdapterFactory.create()
    }

    /**
     * For example, 12 presenter items while isLoading is true gives 13 rows, and the last row
     * becomes the footer.
     */
    override fun getItemCount(): Int {
        // One extra footer row while loading
        return myReviewPresenter.itemCount + if (myReviewPresenter.isLoading) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return myReviewPresenter.getItemViewType(position)
    }

    /**
     * Passes the selection event straight to the presenter.
     */
    fun onLoadEvent(event: SelectionListener) {
        myReviewPresenter.setSelectionListener(event)
    }

    /**
     * Nothing happens if the ebook id does not convert to an Int or if there is no activity.
     */
    fun openBookDetail(review: ReviewItem) {
        ebookIntValue(review.ebookId)?.let { bookId ->
            activity?.let {
                Navigator.navigateToBookDetail(it, BookDetailArgs.create(bookId))
            }
        }
    }

    /**
     * The presenter picks the view type for each position; only the branch with at least one
     * review binds review rows or starts the next page fetch.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (myReviewPresenter.header.allReviewInfo.reviewItems.isNotEmpty()) {
            when (getItemViewType(position)) {
                0 -> (holder as ShouldReviewViewHolder).bind(myReviewPresenter.header.shouldReviewBookList)
                1 -> (holder as AllReviewSectionViewHolder).bindHeader(myReviewPresenter.header.allReviewInfo.reviewItems.size)
                // The first two rows are the should-review cell and the section header
                2 -> (holder as AllReviewBookViewHolder).bind(myReviewPresenter.header.allReviewInfo.reviewItems[position - 2] as ReviewItem)
                // The cast is nullable because the footer row may have been created as a
                // LoadMoreViewHolder, which has nothing to bind.
                5 -> (holder as? TapToRetryViewHolder)?.bind(myReviewPresenter.header.allReviewInfo.pagination.loadMoreKey)
                else -> if (myReviewPresenter.isLoading) {
                    reviewPresenter.onLoadMoreKey(myReviewPresenter.header.allReviewInfo.pagination.loadMoreKey)
                }
            }
        } else {
            // With no reviews, only the strip, the header and the retry row are bound.
            when (getItemViewType(position)) {
                0 -> (holder as ShouldReviewViewHolder).bind(myReviewPresenter.header.shouldReviewBookList)
                1 -> (holder as AllReviewSectionViewHolder).bindHeader(myReviewPresenter.header.allReviewInfo.reviewItems.size)
                5 -> (holder as? TapToRetryViewHolder)?.bind(myReviewPresenter.header.allReviewInfo.pagination.loadMoreKey)
            }
        }
    }

    /**
     * Types 0, 1, 2 and 4 map to fixed layouts; any other type becomes a footer whose kind depends
     * on isSelectionMode when the holder is created, not when it is bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            0 -> {
                val binding: ViewDataBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.should_review_cell,
                    parent,
                    false
                )
                ShouldReviewViewHolder(
                    binding.root
                )
            }
            1 -> AllReviewSectionViewHolder(parent.inflate(R.layout.all_review_section_header))
            2 -> AllReviewBookViewHolder(parent.inflate(R.layout.layout_all_review_item))
            4 -> AllReviewNotFoundViewHolder(parent.inflate(R.layout.all_review_not_found))
            else -> {
                // true gives a progress spinner with the theme filter on, and false gives a
                // tappable retry row.
                when (myReviewPresenter.isSelectionMode) {
                    true -> {
                        val layout = parent.inflate(R.layout.layout_loadmore_progress)
                        val progress = layout.findViewById<ProgressBar>(R.id.loading_more)
                        progress.setEnableThemeFilter(true)
                        return LoadMoreViewHolder(layout)
                    }
                    false -> return TapToRetryViewHolder(parent.inflate(R.layout.tap_to_retry))
                }
            }
        }
    }

    /**
     * Passes the comment-key event to the presenter as its load-more listener.
     */
    fun onReviewEvent(event: CommentKey) {
        myReviewPresenter.setLoadMoreListener(event)
    }

    /**
     * The flag goes to the presenter's setEmptyVisible, and the whole list is redrawn after the
     * handler runs the posted call.
     */
    fun setLoading(loading: Boolean) {
        myReviewPresenter.setEmptyVisible(loading)
        handler.post { notifyDataSetChanged() }
    }

    /**
     * Only the nested strip adapter gets the flag, but the outer list is redrawn so the strip cell
     * binds again.
     */
    fun setShouldReviewLoading(loading: Boolean) {
        shouldReviewBookAdapter.setLoading(loading)
        handler.post { notifyDataSetChanged() }
    }

    /**
     * Passes the vote event to the presenter as its header listener.
     */
    fun onBookEvent(event: CommentVote) {
        myReviewPresenter.setHeaderListener(event)
    }

    /**
     * Sends true with the type, whereas the first bind in init sends false and an empty type.
     */
    fun updateReviewInfo(newBookReviewInfo: MyReviewBookInfo, type: String) {
        myReviewPresenter.bindItem(newBookReviewInfo, true, type)
    }

    inner class AllReviewSectionViewHolder(view: View) : BaseViewHolder(view) {
        /**
         * The count label shows the number in parentheses with a fixed suffix, and the title comes
         * from a string resource.
         */
        fun bindHeader(count: Int) {
            itemView.findViewById<TextView>(R.id.all_review_bookcount_label).text = "($count เรื่อง)"
            itemView.findViewById<TextView>(R.id.all_review_label).text = getString(R.string.all_my_review_label)
        }
    }

    /**
     * Acts as the ExpandableTextView listener, so the comment view itself tells the row whether
     * the view-more link should show.
     */
    inner class AllReviewBookViewHolder(view: View) : BaseViewHolder(view), ExpandableTextView.TextChangeListener {
        /**
         * The comment fits its lines, so the link and its background are hidden, and a tap on the
         * text then opens the book.
         */
        override fun onLinesFit() {
            itemView.findViewById<TextView>(R.id.all_review_viewmore).visibility = View.INVISIBLE
            itemView.findViewById<TextView>(R.id.all_review_viewmore_bg).visibility = View.INVISIBLE
        }

        /**
         * The comment is cut off, so the link is shown, and a tap on the text then expands it.
         */
        override fun onLinesExceed() {
            itemView.findViewById<TextView>(R.id.all_review_viewmore).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.all_review_viewmore_bg).visibility = View.VISIBLE
        }

        /**
         * Holds the last review bound to this holder, which the image callback compares by
         * identity.
         */
        private var boundReview: ReviewItem? = null

        /**
         * Holders are recycled, so every branch sets visibility, text and listeners again rather
         * than relying on what the last bind left.
         */
        fun bind(review: ReviewItem) {
            boundReview = review
            logDebug("ThumbnailPath = " + review.largeThumbnailUrl)
            itemView.findViewById<ProgressBar>(R.id.review_book_image_spinner).setEnableThemeFilter(true)
            // The spinner is shown before each load and hidden only in onSuccess; onFailure does
            // nothing, so it stays on after a failed load.
            itemView.findViewById<ProgressBar>(R.id.review_book_image_spinner).visibility = View.VISIBLE
            loadImage(
                itemView.findViewById(R.id.review_book_image),
                review.largeThumbnailUrl?.buildImageUrl(review.ebookId.toInt()), null, null,
                object : ImageCallback<Drawable> {
                    override fun onSuccess(`object`: Drawable?, s: String?) {
                        itemView.findViewById<ProgressBar>(R.id.review_book_image_spinner).visibility = View.GONE
                    }

                    // Only assign the image while the holder is still bound to this review.
                    override fun isSafeToAssignImage(): Boolean = boundReview === review
                    override fun onFailure(e: Exception, requestUri: String) {}
                }
            )
            itemView.setOnClickListener {
                openBookDetail(review)
            }
            itemView.findViewById<TextView>(R.id.all_review_bookname).text = review.titleName
            // A deleted value of 1 shows the delete reason with most controls hidden; any other
            // value shows the full review.
            if (review.deleted != 1) {
                val i: Int
                // Ratings 1 to 5 pick matching drawables; anything else, including 0, falls back
                // to ratingbar_0.
                when (review.userRating) {
                    1 -> i = R.drawable.ratingbar_1
                    2 -> i = R.drawable.ratingbar_2
                    3 -> i = R.drawable.ratingbar_3
                    4 -> i = R.drawable.ratingbar_4
                    5 -> i = R.drawable.ratingbar_5
                    else -> i = R.drawable.ratingbar_0
                }
                val ratingDrawable = DisplayUtils.getDrawable(itemView.context, i)
                itemView.findViewById<ImageView>(R.id.all_review_ratingbar).setImageDrawable(ratingDrawable)
                itemView.findViewById<TextView>(R.id.all_review_dateLabel).text = review.createMicroTimeFloat.formatDate()
                itemView.findViewById<TextView>(R.id.all_review_thumbup_count_label).text = review.thumbsUp.toString()
                val tvAllReviewCommentText = itemView.findViewById<ExpandableTextView>(R.id.all_review_comment_text)
                var commentMessage = review.commentMessage
                tvAllReviewCommentText.setOnTextChange(this)
                // Tapping the comment follows the link's current visibility, which onLinesExceed
                // and onLinesFit set.
                tvAllReviewCommentText.setOnClickListener {
                    if (itemView.findViewById<TextView>(R.id.all_review_viewmore).visibility == View.VISIBLE) {
                        expandComment(review.commentKey)
                    } else {
                        openBookDetail(review)
                    }
                }
                // A rating-only review shows a label in gray wrapped in a paragraph tag instead of
                // the stored message, and the more-menu button is removed.
                if (review.isRatingOnly) {
                    tvAllReviewCommentText.setTextColor(DisplayUtils.getColor(R.color.gray_7))
                    commentMessage = "<p>" + appContext.getString(R.string.user_rating_only_label) + "</p>"
                    itemView.findViewById<ImageButton>(R.id.comment_more_menu).visibility = View.GONE
                    val num2 =
                        tvAllReviewCommentText.resources.getDimension(R.dimen.margin_all_review_bookname).toInt()
                    // With the menu button gone, the title's end margin is 8dp; the other branch
                    // uses 38dp while the button is shown.
                    val num3 = DisplayUtils.dpToPx(8.0, appContext).toInt()
                    (itemView.findViewById<TextView>(R.id.all_review_bookname).layoutParams as ConstraintLayout.LayoutParams).marginEnd =
                        num3
                    (itemView.findViewById<TextView>(R.id.all_review_bookname).layoutParams as ConstraintLayout.LayoutParams).setMargins(
                        num2,
                        0,
                        num3,
                        0
                    )
                    itemView.findViewById<ImageView>(R.id.all_review_thumbup_image).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.all_review_thumbup_count_label).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.all_review_useful_label).visibility = View.INVISIBLE
                } else {
                    itemView.findViewById<ImageButton>(R.id.comment_more_menu).visibility = View.VISIBLE
                    val num2 =
                        tvAllReviewCommentText.resources.getDimension(R.dimen.margin_all_review_bookname).toInt()
                    val num3 = DisplayUtils.dpToPx(38.0, appContext).toInt()
                    (itemView.findViewById<TextView>(R.id.all_review_bookname).layoutParams as ConstraintLayout.LayoutParams).marginEnd =
                        num3
                    (itemView.findViewById<TextView>(R.id.all_review_bookname).layoutParams as ConstraintLayout.LayoutParams).setMargins(
                        num2,
                        0,
                        num3,
                        0
                    )
                    itemView.findViewById<ImageView>(R.id.all_review_thumbup_image).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.all_review_thumbup_count_label).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.all_review_useful_label).visibility = View.VISIBLE
                }
                // The first build uses 0 as the indent, unlike the edit callback below, and a
                // spoiler tap expands the comment.
                tvAllReviewCommentText.text = SpoilTextBuilder(
                    itemView.context,
                    tvAllReviewCommentText,
                    ContentSettings.get(),
                    commentMessage,
                    0,
                    object : SpoilCallback {
                        override fun onClickSpoiler() {
                            expandComment(review.commentKey)
                        }
                    }
                ).build()
                // The link, a spoiler tap and the text tap all go through expandComment, so each
                // expansion is remembered.
                itemView.findViewById<TextView>(R.id.all_review_viewmore).setOnClickListener {
                    expandComment(review.commentKey)
                }
                itemView.findViewById<TextView>(R.id.all_review_viewmore).text =
                    getString(R.string.continue_reading_title)
                itemView.findViewById<TextView>(R.id.all_review_viewmore).setTextColor(ThemeBindingHelper.linkColor())
                itemView.findViewById<ImageButton>(R.id.comment_more_menu).setOnClickListener {
                    // Opens the more menu with false, the review's key, message, rating and title,
                    // and the review comments from CommentManager.
                    reviewPresenter.onClickMoreMenuReviewButton(
                        false,
                        review.commentKey,
                        review.commentMessage,
                        review.userRating.toInt(),
                        review.titleName,
                        CommentManager.getComments(false, CommenterType.REVIEW),
                        object : MoreMenuCallback {
                            // Only message is used here; bookId, rating and deleted are not read,
                            // so only the comment text is redrawn.
                            override fun onEdited(commentId: String?, bookId: Int, rating: Int, message: String?, deleted: Boolean) {
                                // A null message from the editor keeps the previous text in the
                                // model, and the redraw below uses the model's text.
                                review.commentMessage = message ?: review.commentMessage
                                with(itemView.findViewById<ExpandableTextView>(R.id.all_review_comment_text)) {
                                    text = SpoilTextBuilder(
                                        itemView.context,
                                        this@with,
                                        ContentSettings.get(),
                                        review.commentMessage,
                                        // On tablets the text is indented by the rating bar's width
                                        if (isTablet(activity)) {
                                            // The rating drawable's minimum width is converted as
                                            // a dp value to pixels.
                                            DisplayUtils.dpToPxFloat(
                                                ratingDrawable!!.minimumWidth.toFloat(),
                                                itemView.context
                                            ).toInt()
                                        } else {
                                            0
                                        },
                                        object : SpoilCallback {
                                            override fun onClickSpoiler() {
                                                expandComment(review.commentKey)
                                            }
                                        }
                                    ).build()
                                }
                            }

                            // A failed edit changes nothing in the row.
                            override fun onFailure(code: Int, message: String?, e: Throwable?) {}
                        }
                    )
                }
                itemView.findViewById<TextView>(R.id.viewMoreReply).setTextColor(ThemeBindingHelper.linkColor())
                // The replies link shows only with at least one reply, and its text comes from a
                // format string filled with the count.
                itemView.findViewById<TextView>(R.id.viewMoreReply).visibility =
                        if (review.replyCommentCount > 0) View.VISIBLE else View.INVISIBLE
                itemView.findViewById<TextView>(R.id.viewMoreReply).text = String.format(
                    getString(R.string.view_sub_comment), review.replyCommentCount
                )
                itemView.findViewById<TextView>(R.id.viewMoreReply).setOnClickListener {
                    reviewPresenter.onClickMoreReviewButton(review)
                }
                // A deleted review bound to this holder earlier may have hidden these views, so
                // they are shown again here.
                itemView.findViewById<ImageView>(R.id.all_review_ratingbar).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.all_review_dateLabel).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.all_review_thumbup_image).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.all_review_thumbup_count_label).visibility = View.VISIBLE
                itemView.findViewById<ExpandableTextView>(R.id.all_review_comment_text).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.all_review_useful_label).visibility = View.VISIBLE
                // Comments already in commentKeys are expanded again when their row is rebound
                // after scrolling.
                if (commentKeys.contains(review.commentKey)) {
                    itemView.findViewById<ExpandableTextView>(R.id.all_review_comment_text).expand()
                }
            } else {
                // Deleted branch: rating, date, votes, both view-more views and the replies link
                // are hidden, and the comment view shows the delete reason in gray.
                itemView.findViewById<ImageView>(R.id.all_review_ratingbar).visibility = View.INVISIBLE
                itemView.findViewById<TextView>(R.id.all_review_dateLabel).visibility = View.INVISIBLE
                itemView.findViewById<ImageView>(R.id.all_review_thumbup_image).visibility = View.INVISIBLE
                itemView.findViewById<TextView>(R.id.all_review_thumbup_count_label).visibility = View.INVISIBLE
                itemView.findViewById<TextView>(R.id.all_review_viewmore).visibility = View.INVISIBLE
                itemView.findViewById<TextView>(R.id.all_review_viewmore_bg).visibility = View.INVISIBLE
                itemView.findViewById<TextView>(R.id.all_review_useful_label).visibility = View.INVISIBLE
                // GONE rather than INVISIBLE, so the menu button takes no space.
                itemView.findViewById<ImageButton>(R.id.comment_more_menu).visibility = View.GONE
                itemView.findViewById<ExpandableTextView>(R.id.all_review_comment_text).text = review.deleteReason
                itemView.findViewById<ExpandableTextView>(R.id.all_review_comment_text).setTextColor(
                    DisplayUtils.getColor(
                        R.color.gray_6
                    )
                )
                itemView.findViewById<TextView>(R.id.viewMoreReply).visibility = View.INVISIBLE
            }
        }

        /**
         * The key goes into the adapter-wide set before expanding, so the state outlives this
         * holder's reuse for another review.
         */
        fun expandComment(commentKey: String) {
            commentKeys.add(commentKey)
            itemView.findViewById<ExpandableTextView>(R.id.all_review_comment_text).expand()
        }
    }

    /**
     * Fills the top cell with the horizontal strip of books still waiting for a review.
     */
    inner class ShouldReviewViewHolder(view: View) : BaseViewHolder(view) {
        fun bind(shouldReviewBookList: List<Book2>) {
            // The layout manager and shared adapter are attached only on the first bind of this
            // cell view; later binds just pass new books.
            if (itemView.findViewById<RecyclerView>(R.id.shouldReview_recyclerview).adapter == null) {
                itemView.findViewById<RecyclerView>(R.id.shouldReview_recyclerview).layoutManager =
                        LinearLayoutManager(
                            itemView.context,
                            RecyclerView.HORIZONTAL,
                            false
                        )
                itemView.findViewById<RecyclerView>(R.id.shouldReview_recyclerview).adapter =
                        shouldReviewBookAdapter
            }
            val hasMore = myReviewPresenter.hasMore
            // The strip adapter gets the books along with the presenter's hasMore flag.
            shouldReviewBookAdapter.setBooks(shouldReviewBookList, hasMore)
            // The not-found cell replaces the strip and the see-all link only when the list is
            // empty and hasMore is true; any other case shows the strip.
            if ((shouldReviewBookList.isEmpty()) && hasMore) {
                itemView.findViewById<TextView>(R.id.myreview_seeAllShould).visibility = View.GONE
                itemView.findViewById<RecyclerView>(R.id.shouldReview_recyclerview).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.should_review_not_found_cell).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.myreview_seeAllShould).visibility = View.VISIBLE
                itemView.findViewById<RecyclerView>(R.id.shouldReview_recyclerview).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.should_review_not_found_cell).visibility = View.GONE
            }
            itemView.findViewById<TextView>(R.id.myreview_seeAllShould).setOnClickListener {
                reviewPresenter.onSeeAllShouldReview()
            }
            itemView.findViewById<TextView>(R.id.myreview_shouldReviewLabel).text =
                    getString(R.string.shouldreview_label)
            itemView.findViewById<TextView>(R.id.myreview_seeAllShould).text = getString(R.string.see_all_label)
        }
    }

    /**
     * Footer shown when the presenter is not in selection mode; a tap starts another load of the
     * next page.
     */
    inner class TapToRetryViewHolder(view: View) : BaseViewHolder(view) {
        fun bind(loadMoreKeyData: UserGetUserCommentLoadMoreKeyData?) {
            // The key is captured when the row binds, not read again when it is tapped.
            itemView.setOnClickListener {
                // The presenter gets true and its own adapter is redrawn first; after 500 ms a
                // CommentLoadMore with true and the key is posted on the default EventHub.
                myReviewPresenter.setEmptyVisible(true)
                myReviewPresenter.adapter.notifyDataSetChanged()
                handler.postDelayed({
                    EventHub.getDefault().post(
                        CommentLoadMore(
                            true,
                            loadMoreKeyData
                        )
                    )
                }, 500)
            }
        }
    }

    /**
     * Layout-only rows with nothing to bind.
     */
    inner class AllReviewNotFoundViewHolder(view: View) : BaseViewHolder(view)
    inner class LoadMoreViewHolder(view: View) : BaseViewHolder(view)
    /**
     * Common supertype, so onCreateViewHolder can return every row kind as one type and
     * onBindViewHolder casts it by view type.
     */
    open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
