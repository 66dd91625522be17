/*
 * Represents one coming-soon book cell in a store list. It computes the size, thumbnail path,
 * status text and formatted release date once at construction, and exposes the heart icon as an
 * ObservableField that a bound layout can observe. Construction starts an asynchronous wish-list
 * lookup. Its result goes through setWished, the only code that assigns wished, so the flag and
 * the icon change together. The diff-callback overrides compare rows by book id and by displayed
 * fields. Because wished is one of those fields, a change in wish state makes two items differ in
 * content.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.databinding.ObservableField
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class ComingSoonBookAdapterItem(
    val book: Book
) : IBaseAdapterItemWithDiffCallback {

    val itemWidth

            : Float

            =
            StoreLayoutSizes.getBookCellItemWidth()
    val itemHeight

            : Float

            =
            StoreLayoutSizes.getBookCellThumbnailHeight()
    val thumbnailPath

            : String

            =
            book.getFullThumbnailPathBaseOnScreenResolution(
                GlobalState.getGlobalContext()
            )
    val statusText

            : String

            =
            "อยากได้"

    val releaseDateText

            : String

            =
            DateFormatter.formatDate(
                book.releaseDate
            )

    /**
     * Until the lookup finishes, the icon is the solid heart even though wished starts false. The
     * solid heart is the same drawable getHeartDrawable returns for true.
     */
    val heartIcon

            : ObservableField<Drawable>

            =
            ObservableField(
                UIUtils.getDrawable(
                    R.drawable.ic_heart_solid_new
                )
            )

    var wished
            = false

        /**
         * The setter is private, so outside code cannot change the flag without the icon being
         * updated.
         */
        private
        set


    init
    {
        // Initializers and init blocks run in declaration order, so book and heartIcon already
        // exist when the lookup is launched.
        checkItemIsWish()
    }

    // Asks the wish list whether this book is in it and updates the heart icon
    fun
            checkItemIsWish()
    {
        CoroutineLauncher.launch(
            CoroutineDispatchers.instance
        )
        {
            val isWish
                    =
                    ServiceLocator.wishListService().checkBookInWishList(
                        book.bookId
                    )
            // The lookup result reaches the item only through setWished, not by assigning the
            // field directly.
            setWished(
                isWish
            )
        }
    }

    override fun
            areContentsTheSame(
            item: IBaseAdapterItemWithDiffCallback
        )
                : Boolean
    {
        // An item of any other type is never content-equal. The release date and status text are
        // not compared.
        if (item
            is
            ComingSoonBookAdapterItem
        )
        {
            if (item.thumbnailPath
                == thumbnailPath
                &&
                item.book.bookName
                == book.bookName
                &&
                item.book.author
                == book.author
                &&
                item.book.isAudio
                == book.isAudio
                &&
                item.book.isShopCampaign
                == book.isShopCampaign
                &&
                item.wished
                == wished
            )
            {
                return true
            }
        }
        return false
    }

    override fun
            areItemsTheSame(
            item: IBaseAdapterItemWithDiffCallback
        )
                : Boolean
    {


        if (item
            is
            BookCellItem
        )
        {

            if (item.book.bookId
                ==
                book.bookId
            )
            {
                return true
            }
        }

        return false
    }


    // Horizontal spacing on each side of a cell so that the columns fill the screen width
    fun
            calculateCellWidth(
            context: Context
        )
                : Float
    {
        val screenWidth
                : Int
                =
                UIUtils.getScreenWidth(
                    context
                )
        val cellMargin
                : Float
                =
                UIUtils.getDimension(
                    R.dimen.store_book_cell_item_margin
                )
        // Each slot is the cell width plus a margin on both sides, and toInt truncates the result.
        // For example, with screenWidth 1080, itemWidth 300 and cellMargin 10, the slot is 320 and
        // 1080/320 = 3.375 gives 3 columns.
        val numberColumn
                : Int
                =
                (screenWidth
                        /
                        (itemWidth
                                +
                                2
                                *
                                cellMargin
                                )
                        ).toInt()
        val totalWidthBookCellSize
                : Float

                =
                (numberColumn
                        *
                        (itemWidth
                                +
                                2
                                *
                                cellMargin
                                )
                        )
        // Continuing the example, the columns take 960, so (1080 - 960) / 3 / 2 = 20. If one slot
        // is wider than the screen, numberColumn is 0 and this Float division gives infinity or
        // NaN instead of throwing.
        return (screenWidth
                    -
                    totalWidthBookCellSize
                    ) /
                    numberColumn /
                    2
    }

    fun
            getHeartDrawable(
            wished: Boolean
        )
                : Drawable
    {
        // The parameter decides the drawable, not the field: true gives the solid heart and false
        // gives the hollow green one.
        return if (wished)
                UIUtils.getDrawable(
                    R.drawable.ic_heart_solid_new
                )
            else
                UIUtils.getDrawable(
                    R.drawable.ic_heart_hollow_green
                )
    }

    fun
            setWished(
            isWished: Boolean
        )
    {
        wished =
                isWished
        // Setting the ObservableField notifies any views bound to heartIcon, which redraw the
        // heart.
        heartIcon.set(
            getHeartDrawable(
                wished
            )
        )
    }

    override fun
            getLayoutId()
    :
    Int
    {

        return R.layout.store_book_coming_soon_cell_adapter_item
    }
}
