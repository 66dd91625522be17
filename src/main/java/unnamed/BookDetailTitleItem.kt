/*
 * Holds the observable title, author list, cover badge and adult-only padding for the book detail
 * title row. These are filled first from the fragment data's book and can later be refreshed by
 * bindBookDetail. The badge drawable comes from three flags through getBadgeResId. A change to
 * awardBadgeVisible recomputes the padding from the initial book's isAdultOnly, not from the newly
 * set value. For list diffing, any two title items count as the same item.
 */
package unnamed

import android.graphics.drawable.Drawable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import com.belroto.meb.R
import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.store.bookdetail.BookDetailPresenterImpl
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class BookDetailTitleItem(initialData: BookDetailFragmentData, val isPresenterEnabled: Boolean, private val presenter: BookDetailPresenterImpl) : BaseBookDetailItem(initialData) {
    val title = ObservableField(displayText(initialData.book?.getBookName()))
    /**
     * authors stays null when the book, its author string or the parser result is null.
     */
    val authors = ObservableField(
        initialData.book?.author?.let { author ->
            AuthorParser.extractAuthorList(author)?.let {
                mapToBookDetailAuthorsItem(it, presenter, 0)
            }
        },
    )

    val coverBadge: ObservableField<Drawable?> = ObservableField()

    val adultOnlyPadding = ObservableFloat(if (initialData.book?.isAdultOnly ?: false) DisplayUtils.getDimension(R.dimen.adult_only_icon_padding)  else 0f)
    /**
     * The initial value comes from isAdultOnly, and bindBookDetail later sets it from
     * awardVisible.
     */
    val awardBadgeVisible = ObservableBoolean(initialData.book?.isAdultOnly ?: false).apply {
        addOnPropertyChangedCallback(object: androidx.databinding.Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(dataBinding: androidx.databinding.Observable?, field: Int) {
                adultOnlyPadding.set(if (initialData.book?.isAdultOnly == true) DisplayUtils.getDimension(R.dimen.adult_only_icon_padding) else 0f)
            }
        })
    }

    init {
        updateBadge(
            initialData.book?.isHallAward ?: false,
            initialData.book?.isHallBestSeller ?: false,
            initialData.book?.isHallMovie ?: false

        )
    }

    /**
     * Full combinations are checked before pairs and pairs before single flags. For example, award
     * with movie and no best seller gives book_badge_movie_award, and no flags gives null.
     */
    fun getBadgeResId(isAward: Boolean, isBestSeller: Boolean, isMovie: Boolean) =
        when {
            isAward && isBestSeller && isMovie  -> R.drawable.book_badge_all
            isAward && isBestSeller  -> R.drawable.book_badge_best_seller_award
            isAward && isMovie  -> R.drawable.book_badge_movie_award
            isBestSeller && isMovie -> R.drawable.book_badge_best_sellet_movie
            isAward && !isBestSeller && !isMovie  -> R.drawable.book_badge_award
            !isAward && isBestSeller && !isMovie  -> R.drawable.book_badge_best_seller
            !isAward && !isBestSeller && isMovie  -> R.drawable.book_badge_movie
            else -> null
        }

    /**
     * A null resource id leaves the previous badge in place, so clearing all flags does not remove
     * a badge already shown.
     */
    fun updateBadge(isAward: Boolean, isBestSeller: Boolean, isMovie: Boolean) {
        getBadgeResId(isAward, isBestSeller, isMovie)?.let {
            coverBadge.set(DisplayUtils.getDrawable(it))
        }
    }

  fun bindBookDetail(bookDetail: BookDetail) {
      title.set(bookDetail.title)
      authors.set(mapToBookDetailAuthorsItem(bookDetail.authorNameList, presenter, 0))
      awardBadgeVisible.set(bookDetail.awardVisible)
      updateBadge(bookDetail.isHallAward, bookDetail.isHallBestSeller, bookDetail.isHallMovie)
  }

    override fun getLayoutId(): Int = R.layout.bookdetail_title_item

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is BookDetailTitleItem
    }

    /**
     * Contents count as equal only when both hashCode values match.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item.hashCode() == this.hashCode()
    }
}
