/*
 * Computes store cell widths and heights in pixels from the display width and dimension resources.
 * Widths come from calcCellWidth with a fractional column count, and heights scale a width by a
 * resource aspect ratio. Every size sits behind a lazy value inside this object, so it is worked
 * out once, on first read, from the display at that moment, and then reused.
 */
package unnamed

import android.content.Context
import kotlin.Lazy
import com.belroto.meb.R

object StoreLayoutSizes {

    fun scaleWidthFromDisplayWidth(
        cellWidth: Float,
        itemHorizontalMargin: Float,
        context: Context
    ): Int {
        val displayWidth = DisplayUtils.getDisplayWidth(context)
        // The result is how many cells plus margins fit across the display, truncated: 1080 / (300
        // + 20) = 3.375 gives 3.
        var viewPortWidth = displayWidth / (cellWidth + itemHorizontalMargin)
        val displaySize = viewPortWidth.toInt()

        // Never fewer than two cells; the unexpected case is reported
        if (displaySize < 2) {
            // For example, a display width of 500 with the same cell gives 1.56, which is raised
            // to 2, and the inputs are logged.
            viewPortWidth = 2.0f
            val ex = Throwable("scaleWidthFromDisplayWidth displayWidth = '$displayWidth' cellWidth = '$cellWidth' itemHorizontalMargin = '$itemHorizontalMargin'")
            ErrorLogger.logException(ex)
        }

        return viewPortWidth.toInt()
    }

    /**
     * Width per cell = (display width - margin × columns - store_item_margin_left) / columns. For
     * example, (1080 - 16 × 3.1 - 16) / 3.1 ≈ 327.2. Without an app context the result is 0.
     */
    fun calcCellWidth(columnCount: Double, itemHorizontalMargin: Double): Float {
        return GlobalState.getAppContext()?.let {
            val displayWidth = DisplayUtils.getDisplayWidth(it)
            val storeItemWidth = displayWidth - itemHorizontalMargin * columnCount -
                    DisplayUtils.getDimen(R.dimen.store_item_margin_left)
            (storeItemWidth / columnCount).toFloat()
        } ?: 0.0f
    }

    /**
     * Keeps the aspect ratio of the two reference sizes: a width of 300 with references of 100 by
     * 150 gives 450.
     */
    private fun proportionalSize(
        size1: Float,
        size1Perspective: Float,
        size2Perspective: Float
    ): Float {
        return size1 * size2Perspective / size1Perspective
    }

    private val bookCellItemWidth: Lazy<Float> = lazy {
        // The first check that matches wins, so their order decides the column count. Fractional
        // counts size each cell so that a fraction of one more cell also fits the width.
        val column = when {
            DisplayUtils.isXLargeTablet(GlobalState.getAppContext()) -> {
                4.7
            }
            DisplayUtils.isLargeTablet(GlobalState.getAppContext()) -> {
                4.2
            }
            DisplayUtils.isTablet() -> {
                3.5
            }
            else -> {
                3.1
            }
        }
        // Twice the per-side margin is passed, so each column accounts for margin on both sides.
        calcCellWidth(column, 2.0 * DisplayUtils.getDimen(R.dimen.store_book_cell_item_margin))
    }

    fun getBookCellItemWidth() = bookCellItemWidth.value

    // The book cell width and the column count under the names the search and series screens use.
    val BOOK_CELL_ITEM_WIDTH: Float get() = bookCellItemWidth.value
    val itemWidth: Float get() = bookCellItemWidth.value
    fun calculateColumnCount(cellWidth: Float, itemHorizontalMargin: Float, context: Context): Int =
        scaleWidthFromDisplayWidth(cellWidth, itemHorizontalMargin, context)
    /**
     * Same as calculateColumnCount, but the margin is given as an Int.
     */
    fun columnCount(cellWidth: Float, itemHorizontalMargin: Int, context: Context): Int =
        scaleWidthFromDisplayWidth(cellWidth, itemHorizontalMargin.toFloat(), context)

    /**
     * Height follows the width of the book cell, with the thumbnail's width-to-height ratio from
     * the resources.
     */
    private val bookCellThumbnailHeight: Lazy<Float> = lazy {
        val widthPerspective = DisplayUtils.getDimen(R.dimen.store_book_cell_thumbnail_width)
        val heightPerspective = DisplayUtils.getDimen(R.dimen.store_book_cell_thumbnail_height)
        proportionalSize(
            bookCellItemWidth.value,
            widthPerspective,
            heightPerspective
        )
    }

    fun getBookCellThumbnailHeight() = bookCellThumbnailHeight.value

    private val storeCategoryItemWidth: Lazy<Float> = lazy {
        // Extra-large tablets use 4.1 columns, other tablets 3.1, and everything else 2.1.
        calcCellWidth(if(DisplayUtils.isXLargeTablet(GlobalState.getAppContext())) 4.1 else if (DisplayUtils.isTablet()) 3.1 else 2.1, 2.0 * DisplayUtils.getDimen(R.dimen.store_item_margin))
    }

    fun getStoreCategoryItemWidth() = storeCategoryItemWidth.value

    private val suggestCategoryWidth: Lazy<Float> = lazy {
        calcCellWidth(if(DisplayUtils.isTablet()) 2.2 else 1.2, DisplayUtils.getDimen(R.dimen.suggest_category_group_margin_total).toDouble())
    }

    fun getSuggestCategoryWidth() = suggestCategoryWidth.value

    private val suggestCategoryHeight: Lazy<Float> = lazy {
        val widthPerspective = DisplayUtils.getDimen(R.dimen.suggest_category_width)
        val heightPerspective = DisplayUtils.getDimen(R.dimen.suggest_category_height)
        proportionalSize(
            suggestCategoryWidth.value,
            widthPerspective,
            heightPerspective
        )
    }

    fun getSuggestCategoryHeight() = suggestCategoryHeight.value

    private val storeItemWidth: Lazy<Float> = lazy {
        calcCellWidth(if(DisplayUtils.isTablet()) 4.5 else 2.5, 2.0 * DisplayUtils.getDimen(R.dimen.store_item_margin))
    }

    fun getStoreItemWidth() = storeItemWidth.value

    private val storeItemWidthAlt: Lazy<Float> = lazy {
        // Built from the same inputs as storeItemWidth but cached separately; the mini banner
        // height reads this one.
        calcCellWidth(if(DisplayUtils.isTablet()) 4.5 else 2.5, 2.0 * DisplayUtils.getDimen(R.dimen.store_item_margin))
    }

    fun getStoreItemWidthAlt() = storeItemWidthAlt.value

    private val menuHitHeight: Lazy<Float> = lazy {
        // Scaled from storeItemWidth using the ratio of the menu_hit dimensions.
        proportionalSize(
            size1 = storeItemWidth.value,
            size1Perspective = DisplayUtils.getDimen(R.dimen.menu_hit_width),
            size2Perspective = DisplayUtils.getDimen(R.dimen.menu_hit_height)
        )
    }

    fun getMenuHitHeight() = menuHitHeight.value

    private val miniBannerCoverHeight: Lazy<Float> = lazy {
        proportionalSize(
            size1 = storeItemWidthAlt.value,
            size1Perspective = DisplayUtils.getDimen(R.dimen.mini_banner_cover_width),
            size2Perspective = DisplayUtils.getDimen(R.dimen.mini_banner_cover_height)
        )
    }

    fun getMiniBannerCoverHeight() = miniBannerCoverHeight.value

    private val bookPromotionHeight: Lazy<Float> = lazy {
        // Scaled from the store category item width, not the book cell width.
        proportionalSize(
            size1 = storeCategoryItemWidth.value,
            size1Perspective = DisplayUtils.getDimen(R.dimen.book_cell_promotion_item_width),
            size2Perspective = DisplayUtils.getDimen(R.dimen.image_book_promotion_height)
        )
    }

    fun getBookPromotionHeight() = bookPromotionHeight.value

    private val promotionItemHeight: Lazy<Float> = lazy {
        // A fixed resource height plus the scaled promotion image height.
        DisplayUtils.getDimen(R.dimen.detail_promotion_item_height) + bookPromotionHeight.value
    }

    fun getPromotionItemHeight() = promotionItemHeight.value

    private val detailCoverHeight: Lazy<Float> = lazy {
        // Two thirds of the promotion item height: 300 gives 200.
        promotionItemHeight.value / 1.5f
    }

    fun getDetailCoverHeight(): Float {
        return detailCoverHeight.value
    }

}
