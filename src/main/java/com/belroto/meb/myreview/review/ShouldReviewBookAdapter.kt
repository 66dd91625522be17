/*
 * Displays the books still waiting for a review in a RecyclerView. Each row has five heart icons
 * for a quick rating, a delete button, and a row tap that opens the review flow. When `books` is
 * empty, a single placeholder row appears instead: a loading spinner or a not-found cell,
 * depending on `isLoading`. Ratings and row taps go through the presenter's review listener. A
 * submitted review is posted on the AppEventBus as a ProductComment, then the book is removed and
 * the new list is broadcast as a ShouldReviewBooklist. setBooks replaces the contents and ends
 * loading, while each removal assigns `books` a fresh filtered list.
 */
package com.belroto.meb.myreview.review

import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.myreview.review.presenter.ReviewOnClickPresenter.ShouldReviewPresenter
import com.belroto.meb.view.setEnableThemeFilter
import unnamed.AppEventBus
import unnamed.Book
import unnamed.DateTimeUtils
import unnamed.DisplayUtils
import unnamed.GlobalState
import unnamed.ImageCallback
import unnamed.ImageLoader
import unnamed.ProductComment
import unnamed.ReviewCallback
import unnamed.ShouldReviewBooklist
import unnamed.StoreLayoutSizes
import unnamed.ThumbnailPathBuilder
import unnamed.ToggleState
import unnamed.inflate

/**
 * The list passed in becomes `books` itself rather than a copy. So setBooks changes the caller's
 * list in place until the first removal replaces `books` with a new filtered list.
 */
class ShouldReviewBookAdapter(shouldReviewBooklist: MutableList<Book>, val presenter: ShouldReviewPresenter) : RecyclerView.Adapter<ShouldReviewBookAdapter.ReviewBaseViewHolder>() {

    var books = shouldReviewBooklist
    /**
     * Built with the no-argument constructor, this Handler is tied to the Looper of the thread
     * that creates the adapter, so the delayed heart reset and the retry event run there.
     */
    var handler: Handler = Handler()
    /**
     * Starts true so that an empty list first shows the loading row. setBooks turns it off, so an
     * empty result then shows the not-found cell.
     */
    private var isLoading = true

    companion object {
        /**
         * getItemViewType returns BOOK for every row when books exist, otherwise LOADING or
         * NOT_FOUND for the one placeholder row.
         */
        const val LOADING = 1
        const val BOOK = 0
        const val NOT_FOUND = 2
        private val NOT_BEEN_PURCHASED = 5
        private val BOOK_ITEM_NUM = 4
        private val CELL_WIDTH by lazy { ((DisplayUtils.screenWidth(GlobalState.appContext).toInt() - 175) / BOOK_ITEM_NUM) }
    }

    /**
     * Fills hearts 1 through rating at once, resets all five to empty hearts one second later, and
     * passes the tapped rating to the presenter's review listener. For example, rating 3 fills
     * hearts 1, 2 and 3 and leaves 4 and 5 untouched.
     */
    fun onRatingClicked(view: View, rating: Int, book: Book) {

        // Reset all rating icons back to the empty state after a short delay
        handler.postDelayed({
            view.findViewById<ImageView>(R.id.should_review_rating_5).apply {
                setImageDrawable(
                        DisplayUtils.getDrawable(R.drawable.ic_review_heart_new)
                )
                setEnableThemeFilter(true)
            }
            view.findViewById<ImageView>(R.id.should_review_rating_4).apply {
                setImageDrawable(
                        DisplayUtils.getDrawable(R.drawable.ic_review_heart_new)
                )
                setEnableThemeFilter(true)
            }
            view.findViewById<ImageView>(R.id.should_review_rating_3).apply {
                setImageDrawable(
                        DisplayUtils.getDrawable(R.drawable.ic_review_heart_new)
                )
                setEnableThemeFilter(true)
            }
            view.findViewById<ImageView>(R.id.should_review_rating_2).apply {
                setImageDrawable(
                        DisplayUtils.getDrawable(R.drawable.ic_review_heart_new)
                )
                setEnableThemeFilter(true)
            }
            view.findViewById<ImageView>(R.id.should_review_rating_1).apply {
                setImageDrawable(
                        DisplayUtils.getDrawable(R.drawable.ic_review_heart_new)
                )
                setEnableThemeFilter(true)
            }
        }, 1000)

        // The checks cascade, so one tap fills every heart up to the chosen one. Rating 5 passes
        // all five checks, rating 1 passes only the last, and a rating below 1 fills none.
        if (rating == 5) {
            view.findViewById<ImageView>(R.id.should_review_rating_5).setImageDrawable(
                    DisplayUtils.getDrawable(R.drawable.ic_review_solid_new)
            )
        }
        if (rating >= 4) {
            view.findViewById<ImageView>(R.id.should_review_rating_4).setImageDrawable(
                    DisplayUtils.getDrawable(R.drawable.ic_review_solid_new)
            )
        }
        if (rating >= 3) {
            view.findViewById<ImageView>(R.id.should_review_rating_3).setImageDrawable(
                    DisplayUtils.getDrawable(R.drawable.ic_review_solid_new)
            )
        }
        if (rating >= 2) {
            view.findViewById<ImageView>(R.id.should_review_rating_2).setImageDrawable(
                    DisplayUtils.getDrawable(R.drawable.ic_review_solid_new)
            )
        }
        if (rating >= 1) {
            view.findViewById<ImageView>(R.id.should_review_rating_1).setImageDrawable(
                    DisplayUtils.getDrawable(R.drawable.ic_review_solid_new)
            )
        }
        // Failures are ignored. Only a submitted review reaches submitReview, which posts the
        // comment and drops the book from the list.
        presenter.onClickReviewListener(book, object : ReviewCallback {
            override fun onFailure(code: Int, failureDescription: String, serverError: Throwable?) {
            }

            override fun onSubmit(commentKey: String, likes: Int, reviewScore: Int, message: String, spoiler: Boolean) {
                submitReview(book, message, commentKey, likes, reviewScore, spoiler)
            }
        }, rating)
    }

    /**
     * Any type other than BOOK, NOT_BEEN_PURCHASED or NOT_FOUND, including LOADING, gets the
     * progress-bar row with the theme filter applied to its spinner.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        BOOK -> ShouldReviewBookItemViewHolder(parent.inflate(R.layout.should_review_suggestion_book_item))
        else ->
            when (viewType) {
                NOT_BEEN_PURCHASED -> TapToRetryViewHolder(parent.inflate(R.layout.tap_to_retry))
                NOT_FOUND -> NotFoundViewHolder(parent.inflate(R.layout.layout_not_found_should_review_cell))
                else -> LoadMoreViewHolder(
                        parent.inflate(R.layout.layout_loadmore_progress)
                                .apply {
                                    findViewById<ProgressBar>(R.id.loading_more)
                                            .setEnableThemeFilter(true)
                                })
            }

    }

    inner class ShouldReviewBookItemViewHolder(view: View) : ReviewBaseViewHolder(view) {


        fun bindBook(book: Book) {
            val ctx = GlobalState.appContext
            // Four cover columns on a tablet and three on a phone. This count and a 10dp gap
            // converted to pixels go to StoreLayoutSizes.calcCellWidth to get the cover width.
            val num = if (DisplayUtils.isTablet(GlobalState.appContext)) {
                4.00
            } else {
                3.00
            }
            val baseWidth = StoreLayoutSizes.calcCellWidth(num, DisplayUtils.dpToPx(10.00, ctx))

            // Book cover keeps a fixed height-to-width ratio
            val cardLayout = itemView.findViewById<ImageView>(R.id.should_review_book_image)
            val params = cardLayout.layoutParams
            params.width = baseWidth.toInt()
            // The height is 1.415 times the width, so a 200px-wide cover becomes 283px tall, with
            // toInt truncating the fraction.
            params.height = (baseWidth * 1.415).toInt()
            cardLayout.layoutParams = params
            itemView.findViewById<LinearLayout>(R.id.ratingLayout)?.run {
                weightSum = 6f
            }

            // The spinner is shown on every bind and hidden only when the image loader reports
            // success in findImage.
            itemView.findViewById<ProgressBar>(R.id.book_cover_spinner).apply {
                visibility = View.VISIBLE
                setEnableThemeFilter(true)
            }

            val ivBook = itemView.findViewById<ImageView>(R.id.should_review_book_image)
            findImage(book, ivBook)

            itemView.findViewById<TextView>(R.id.should_review_book_name).apply {
                text = book.bookName
            }


            // Each heart's listener captures this row's book and its own number from 1 to 5, so
            // tapping the third heart calls onRatingClicked with rating 3. Rebinding a recycled
            // view replaces these listeners with ones for the new book.
            itemView.findViewById<ImageView>(R.id.should_review_rating_1).apply {
                setOnClickListener {
                    val layout = itemView
                    onRatingClicked(layout, 1, book) }
                drawable.setEnableThemeFilter(true)
            }

            itemView.findViewById<ImageView>(R.id.should_review_rating_2).apply {
                setOnClickListener {
                    val layout = itemView
                    onRatingClicked(layout, 2, book) }
                drawable.setEnableThemeFilter(true)
            }

            itemView.findViewById<ImageView>(R.id.should_review_rating_3).apply {
                setOnClickListener {
                    val layout = itemView
                    onRatingClicked(layout, 3, book) }
                drawable.setEnableThemeFilter(true)
            }

            itemView.findViewById<ImageView>(R.id.should_review_rating_4).apply {
                setOnClickListener {
                    val layout = itemView
                    onRatingClicked(layout, 4, book) }
                drawable.setEnableThemeFilter(true)
            }

            itemView.findViewById<ImageView>(R.id.should_review_rating_5).apply {
                setOnClickListener {
                    val layout = itemView
                    onRatingClicked(layout, 5, book) }
                drawable.setEnableThemeFilter(true)
            }

            // The presenter's callback decides the scope of the removal: true removes every book
            // sharing this series id, and false removes only this book's id.
            itemView.findViewById<ImageView>(R.id.delete_should_review_book_button)?.apply {
                setOnClickListener {
                    presenter.onClickDeleteButton(book) {
                        if (it) {
                            removeBooksBySeriesId(book.seriesId)
                        } else {
                            removeBookById(book.bookId)
                        }
                    }

                }
            }

            // A tap on the row itself calls the same review listener as the hearts, but with a
            // rating of 0 instead of a heart number.
            itemView.setOnClickListener {
                presenter.onClickReviewListener(book, object : ReviewCallback {
                    override fun onFailure(code: Int, failureDescription: String, serverError: Throwable?) {
                    }

                    override fun onSubmit(commentKey: String, likes: Int, reviewScore: Int, message: String, spoiler: Boolean) {
                        submitReview(book, message, commentKey, likes, reviewScore, spoiler)
                    }
                }, 0)
            }
        }

        private fun findImage(book: Book, ivBook: ImageView) {
            // A null thumbnailPath sends a null url to the loader. Otherwise the url is built from
            // the thumbnail path and the book id.
            ImageLoader.load(ivBook, book.thumbnailPath?.let { ThumbnailPathBuilder.buildPath(it, book.bookId) }, null, null, object : ImageCallback<Drawable> {
                override fun onFailure(e: Exception?, url: String?) {
                }

                // Returns true unconditionally, so the loader is never told to hold back the
                // image.
                override fun isSafeToAssignImage(): Boolean {
                    return true
                }

                override fun onSuccess(drawable: Drawable?, url: String?) {
                    val pro = itemView.findViewById<ProgressBar>(R.id.book_cover_spinner)
                    pro.visibility = View.GONE
                }
            })
        }
    }

    /**
     * A common base lets the single adapter type parameter cover book rows and every placeholder
     * row.
     */
    open class ReviewBaseViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
    }

    internal inner class TapToRetryViewHolder(view: View) : ReviewBaseViewHolder(view) {
        /**
         * A tap puts the adapter back into the loading state and redraws, so the empty-list
         * placeholder becomes the spinner. After 500ms it posts ToggleState(true) on the event
         * bus.
         */
        internal fun bindRetry() {
            itemView.setOnClickListener {
                setLoading(true)
                notifyDataSetChanged()
                handler.postDelayed({
                    AppEventBus.getDefault().post(ToggleState(true))
                }, 500)
            }
        }
    }

    private inner class NotFoundViewHolder(view: View) : ReviewBaseViewHolder(view) {}

    private inner class LoadMoreViewHolder(view: View) : ReviewBaseViewHolder(view) {}

    /**
     * All binding happens in this payloads overload, which RecyclerView calls for every bind. The
     * two-argument overload below stays empty, and placeholder rows other than retry need no
     * binding.
     */
    override fun onBindViewHolder(holder: ReviewBaseViewHolder, position: Int, payloads: MutableList<Any>) {
        when (holder) {
            is ShouldReviewBookItemViewHolder -> holder.bindBook(books[position])
            is TapToRetryViewHolder -> holder.bindRetry()
        }
    }

    override fun onBindViewHolder(holder: ReviewBaseViewHolder, position: Int) {
    }

    /**
     * An empty list still yields one row, so the loading or not-found placeholder has a position
     * to fill.
     */
    override fun getItemCount(): Int {
        return if (books.isEmpty()) {
            1
        } else {
            books.size
        }
    }

    /**
     * The position is not consulted. With books present every row is BOOK; with none, the single
     * row is LOADING while isLoading is true and NOT_FOUND afterwards.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            books.isEmpty() -> when {
                isLoading -> LOADING
                else -> NOT_FOUND
            }
            else -> BOOK
        }

    }

    /**
     * Removes every entry with this id, not just the first, and assigns a new list to books. The
     * broadcast gets a separate copy made by toList, then the whole list redraws. If the list
     * empties, the placeholder row appears, as NOT_FOUND once loading has ended.
     */
    fun removeBookById(bookId: Int) {


        books = books.filter { book ->
            book.bookId != bookId
        }.toMutableList()

        AppEventBus.getDefault().post(ShouldReviewBooklist(books.toList()))
        notifyDataSetChanged()
    }

    /**
     * Works like removeBookById but drops a whole series: three volumes sharing seriesId 7 all
     * leave in one step.
     */
    fun removeBooksBySeriesId(seriesId: Int) {
        books = books.filter { book ->
            book.seriesId != seriesId
        }.toMutableList()
        AppEventBus.getDefault().post(ShouldReviewBooklist(books.toList()))
        notifyDataSetChanged()
    }

    /**
     * The comment is stamped with DateTimeUtils.now() when posted. The book is removed afterwards,
     * so the ShouldReviewBooklist broadcast that follows already leaves it out.
     */
    fun submitReview(book: Book, message: String, commentKey: String, likes: Int, ratingScore: Int, spoiler: Boolean) {
        AppEventBus.getDefault().post(ProductComment(book, message, DateTimeUtils.now(), commentKey, likes, ratingScore, spoiler))
        removeBookById(book.bookId)
    }

    /**
     * Only changes which placeholder an empty list shows. The caller must trigger a redraw, as
     * bindRetry does with notifyDataSetChanged.
     */
    fun setLoading(bool: Boolean) {
        isLoading = bool
    }

    /**
     * Ends loading before redrawing, so an empty bookList shows the not-found cell. The contents
     * are replaced in place in whatever list books currently refers to.
     */
    fun setBooks(bookList: List<Book>, isLastPage: Boolean) {
        isLoading = false
        books.clear()
        books.addAll(bookList)
        notifyDataSetChanged()
    }
}
