/*
 * Binds shelf entries, either single books or book packs, into a RecyclerView, with cover sizes
 * taken from dimension resources for the chosen view mode. onBindViewHolder checks each item's
 * type and hands it to bindBook or bindBookPack. Each of those first writes selection, download
 * and date state into the item model. Then it finds the cover and placeholder views in whichever
 * binding the holder carries, sizes them and starts an asynchronous image load. On e-ink devices
 * outside list mode, maxSize (set from outside) changes the cover and frame sizes. Each holder
 * stores the id it last showed, so image callbacks that arrive after the holder was recycled are
 * ignored.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.BindableViewHolder
import com.belroto.meb.view.DataBindingViewHolder

/**
 * The three size defaults are worked out once, at construction, from viewMode. LARGE_COVER uses
 * grid dimensions and every other mode uses list dimensions. Outside LARGE_COVER,
 * bookPackCoverSize falls back to the same list cover dimensions as coverSize.
 */
class MyShelfAdapter @JvmOverloads constructor(val viewMode: ViewMode, private val presenter: ShelfItemController, resources: Resources? = null, private val coverSize: Point = when(viewMode) {

        ViewMode.LARGE_COVER -> Point(DisplayUtils.getDimension(R.dimen.my_shelf_grid_item_cover_width).toInt(),
                DisplayUtils.getDimension(R.dimen.my_shelf_grid_item_cover_height).toInt())
        else -> Point(DisplayUtils.getDimension(R.dimen.my_shelf_list_item_cover_width).toInt(),
                DisplayUtils.getDimension(R.dimen.my_shelf_list_item_cover_height).toInt())

    }, private val bookPackCoverSize: Point = when(viewMode) {

        // for large cover MyShelf
        ViewMode.LARGE_COVER -> Point(DisplayUtils.getDimension(R.dimen.my_shelf_grid_bookpack_cover_width).toInt(),
                DisplayUtils.getDimension(R.dimen.my_shelf_grid_bookpack_cover_height).toInt())
        else -> Point(DisplayUtils.getDimension(R.dimen.my_shelf_list_item_cover_width).toInt(),
                DisplayUtils.getDimension(R.dimen.my_shelf_list_item_cover_height).toInt())

    }, private val bookPackInset: Int = when(viewMode) {

        // for large cover MyShelf
        ViewMode.LARGE_COVER -> DisplayUtils.getDimension(R.dimen.my_shelf_grid_item_cover_book_pack_inset).toInt()
        else -> DisplayUtils.getDimension(R.dimen.my_shelf_list_item_cover_book_pack_inset).toInt()

    }): BindableRecyclerViewAdapter<ShelfItemController>(null, presenter) {

    /** the max size of cover we can show */
var maxSize: Point? = null

init {
// allocated but never used
ArrayList<Any>()
}

    // Order matters here: all model fields and view sizes are set first, and holder.bind runs last
    // with the item and its key.
    fun bindBook(holder: ShelfViewHolder, item: DownloadableItem, isChecked: Boolean) {

        item.selectedState.set(isChecked)

        item.stats.shelfInfo.downloaded.set(ServiceLocator.myBookManager.isBookDownloaded(item.thumbnailPath))
        // Calculate the date
        val date = Clock.parseDate(item.thumbnailPath)
        // If parseDate returns null, null is passed to StringResources.orDefault in place of a
        // formatted date. bindBookPack writes an empty string for that case instead.
        item.stats.shelfInfo.dateText.set(StringResources.orDefault(if (date != null) DateFormatter.format(date) else null))

        // get the download status of the item from the presenter
        val downloadStatus: ShelfDownloadStatus? = presenter.getItemAt(item.key)
        // There are three cases. With no status, the item is neither checked nor paused. With a
        // downloader, checked follows active and paused is its opposite. With a status but no
        // downloader, the item is highlighted only when finished.
        when {
            downloadStatus == null -> {
                item.setChecked(false)
                item.setPaused(false)
            }
            downloadStatus.bookDownloader != null -> {
                // downloading, we must have downloader
                val e = downloadStatus.active
                // Progress is pushed only while the download is active and unfinished; a progress
                // of 0.456 becomes 45 after multiplying by 100 and truncating.
                if (e && !downloadStatus.isFinished()) {
                    // update the download progress
                    item.setProgress((downloadStatus.bookDownloader.progress * 100).toInt())
                }

                // The downloader is attached whether or not it is active, so a paused download
                // stays linked to the item.
                item.attachDownloader(downloadStatus.bookDownloader)
                item.setChecked(e)
                item.setPaused(!e)
                item.highlighted.set(false)
            }
            else -> {
                item.setChecked(false)
                item.setPaused(false)
                item.highlighted.set(downloadStatus.isFinished())
            }
        }


        // Both views stay null if the binding matches none of the three layouts, and then sizing
        // and the image load are skipped.
        var book: ImageView? = null
        var placeholder: View? = null

        // mixed grid item layout detection
        when (holder.binding) {
            is GridBookBinding -> {
                book = holder.binding.cover
                placeholder = holder.binding.placeholder
            }
            is ListBookBinding -> {
                book = holder.binding.cover
                placeholder = holder.binding.placeholder
            }
            is CompactBookBinding -> {
                book = holder.binding.cover
                placeholder = holder.binding.placeholder
            }

        }

        // This starts from the fixed constructor size; the e-ink branch below may overwrite the
        // working width and height.
        val coverSizePx = getCoverSize(holder)
        var coverWidth = coverSizePx.x
        var coverHeight = coverSizePx.y

        var coverFrame: ViewGroup? = null

        // Without maxSize the cover keeps its default size, but the placeholder is still given
        // those dimensions.
        if (AppConfig.IS_EINK && viewMode != ViewMode.LIST) {

            val mx = maxSize

            if (mx != null) {

                val margin = DisplayUtils.getDimension(R.dimen.eink_my_shelf_grid_item__margin).toInt()

                // this is large cover
                if (viewMode == ViewMode.LARGE_COVER) {
                    // Integer maths, multiplying before dividing. With mx 300x450, margin 10,
                    // inset 5 and a 200x300 default, width is 300-20-10=270 and height is
                    // 270*300/200-30=375, which is under 450 and so kept.
                    coverWidth = mx.x - 2 * margin - bookPackInset * 2
                    coverHeight = coverWidth * coverSizePx.y / coverSizePx.x - 2 * margin - bookPackInset * 2

                    // Only the height is clamped, so the cover's aspect ratio can shift when it
                    // hits mx.y.
                    if (coverHeight > mx.y) {
                        coverHeight = mx.y
                    }
                } else {
                    // The default size is scaled by the ratio of mx to the grid item size, then
                    // two margins and one inset are taken off. For example, 100*240/200=120, and
                    // 120-20-5 gives 95.
                    coverWidth = coverSizePx.x * mx.x / DisplayUtils.getDimension(R.dimen.my_shelf_grid_item_width).toInt() - 2 * margin - bookPackInset
                    coverHeight = coverSizePx.y * mx.y / DisplayUtils.getDimension(R.dimen.my_shelf_grid_item_height).toInt() - 2 * margin - bookPackInset
                }

                // The frame gets exactly maxSize, while the cover inside gets the smaller computed
                // size.
                when (holder.binding) {
                    is GridBookBinding -> coverFrame = holder.binding.coverFrame
                    is ListBookBinding -> coverFrame  = holder.binding.coverFrame
                    is CompactBookBinding -> coverFrame  = holder.binding.coverFrame
                }

                coverFrame?.apply {
                    layoutParams.width = mx.x
                    layoutParams.height = mx.y
                }
            }

            placeholder?.apply {
                layoutParams.width = coverWidth
                layoutParams.height = coverHeight
            }
        }

        // The placeholder shows and the cover is hidden until an image arrives, so a recycled
        // holder does not briefly show the previous book's cover.
        placeholder?.visibility = View.VISIBLE
        book?.visibility = View.INVISIBLE

        var bean: String? = item.title
        // This stores the book id, not the adapter position, and the callback's
        // isSafeToAssignImage compares against it.
        holder.boundPosition = item.bookId

        if (book != null) {
            // Setting size to image view so the placeholder
            // is visible.
            book.layoutParams.width = coverWidth
            book.layoutParams.height = coverHeight

            // Nothing is loaded when the title is null, so the placeholder stays visible.
            bean?.let {
                val builder = ThumbnailRequests.loadMyShelfThumbnail(GlobalVariables.getGlobalContext(), item.bookId, it, item.pageCount)
                builder.disableAnimation()
                // The requested decode size follows coverWidth and coverHeight, including any
                // e-ink changes made above.
                builder.override(coverWidth, coverHeight)
                builder.into(book, object : ImageCallback<Drawable> {
                            override fun onSuccess(drawable: Drawable?, fileUri: String?) {
                                // A null drawable, or a holder that has since been rebound to
                                // another book, leaves the views as they are.
                                if (isSafeToAssignImage() && drawable != null) {
                                    placeholder?.visibility = View.INVISIBLE
                                    book.visibility = View.VISIBLE

                                    val sourceWidth = drawable.intrinsicWidth
                                    val sourceHeight = drawable.intrinsicHeight
                                    // use the drawable's own size if it fits, or always on non-eink devices
                                    if (coverWidth >= sourceWidth && coverHeight >= sourceHeight || !AppConfig.IS_EINK) {
                                        book.layoutParams.width = sourceWidth
                                        book.layoutParams.height = sourceHeight
                                    }
                                }
                            }

                            // On failure the placeholder simply stays visible.
                            override fun onFailure(e: Exception, requestUri: String) {}

                            override fun isSafeToAssignImage(): Boolean {
                                return holder.boundPosition == item.bookId
                            }
                        })
            }
        }

        holder.bind(item, item.key)
    }

    // Follows the same flow as bindBook but has no download-status handling, and it sizes covers
    // with bookPackCoverSize and the inset.
    fun bindBookPack(holder: ShelfViewHolder, item: BookPackItem, isChecked: Boolean) {

        item.selectedState.set(isChecked)

        // update the book pack download status
        item.stats.shelfInfo.downloaded.set(ServiceLocator.myBookManager.isBookDownloaded(item.thumbnailPath))
        // Calculate the date
        val date = Clock.parseDate(item.thumbnailPath)
        item.stats.shelfInfo.dateText.set(if (date == null) "" else DateFormatter.format(date))

        var bookPack: ImageView? = null
        var placeholder: View? = null

        // Branches are checked in order, so a binding that matches an earlier branch never reaches
        // BaseItemBinding.
        when (holder.binding) {
            is GridBookPackBinding -> {
                bookPack = holder.binding.cover
                placeholder = holder.binding.placeholder
            }

            is ListBookPackBinding -> {
                bookPack = holder.binding.cover
                placeholder = holder.binding.placeholder
            }

            // mixed
            is BaseItemBinding -> {
                bookPack = holder.binding.cover
                placeholder = holder.binding.placeholder
            }
        }

        // get requested cover size
        val coverSizePx = getBookPackCoverSize(holder)
        var outerWidth = coverSizePx.x
        var outerHeight = coverSizePx.y

        // for ereaders, we doing further optimizations
        if (AppConfig.IS_EINK && viewMode != ViewMode.LIST) {

            val mx = maxSize

            if (mx != null) {

                val margin = DisplayUtils.getDimension(R.dimen.eink_my_shelf_grid_item__margin).toInt()

                var coverFrame2: ViewGroup? = null

                // set the holder frame size
                when (holder.binding) {
                    is GridBookPackBinding -> coverFrame2 = holder.binding.coverFrame
                    is ListBookPackBinding -> coverFrame2  = holder.binding.coverFrame
                    is BaseItemBinding -> coverFrame2  = holder.binding.coverFrame
                }

                coverFrame2?.apply {
                    layoutParams.width = mx.x
                    layoutParams.height = mx.y
                }

                // this is large cover
                if (viewMode == ViewMode.LARGE_COVER) {
                    // Example with mx 300x450, margin 10 and a 200x300 default: width is 270 and
                    // height is 270*270/200=364 after integer division. The inset is applied later
                    // through setInset rather than subtracted here.
                    outerWidth = mx.x - 3 * margin
                    outerHeight = outerWidth * (coverSizePx.y - 3 * margin) / coverSizePx.x

                    if (outerHeight > mx.y) {
                        outerHeight = mx.y
                    }
                } else {
                    // Scales the default by the ratio of maxSize to the grid item size, with no
                    // margin or inset taken off, unlike the single-book branch.
                    outerWidth = coverSizePx.x * mx.x / DisplayUtils.getDimension(R.dimen.my_shelf_grid_item_width).toInt()
                    outerHeight = coverSizePx.y * mx.y / DisplayUtils.getDimension(R.dimen.my_shelf_grid_item_height).toInt()
                }
            }

            // size the placeholder
            placeholder?.apply {
                layoutParams.width = outerWidth
                layoutParams.height = outerHeight
            }
        }

        placeholder?.visibility = View.VISIBLE
        bookPack?.visibility = View.INVISIBLE

        // remember which book pack this holder shows
        holder.boundPosition = item.packId

        if (bookPack != null) {

            // size the cover
            bookPack.layoutParams.width = outerWidth
            bookPack.layoutParams.height = outerHeight

            // create generator
            ImageLoader.with(GlobalVariables.getGlobalContext()).apply {
                // The cover list is spread into varargs, and coverCount is passed next to it.
                loadBookPack(item.packId, item.coverCount, *item.covers.toTypedArray()).apply {

                    setInset(getBookPackInset(holder))
                    resize(outerWidth, outerHeight)

                    // These are copied into vals because placeholder and bookPack are vars. Inside
                    // the callback object a captured var cannot be smart-cast, so holdercover
                    // keeps the non-null type proven by the check above.
                    val phx = placeholder
                    val holdercover = bookPack
                    load(bookPack, object : ImageCallback<Drawable> {

                        override fun onSuccess(drawable: Drawable?, fileUri: String?) {
                            if (isSafeToAssignImage() && drawable != null) {
                                // hide the placeholder
                                phx?.visibility = View.INVISIBLE
                                holdercover.visibility = View.VISIBLE

                                // Request for actual size of the drawable
                                val sourceWidth = drawable.intrinsicWidth
                                val sourceHeight = drawable.intrinsicHeight
                                // use the drawable's own size if it fits, or always on non-eink devices
                                if (outerWidth >= sourceWidth && outerHeight >= sourceHeight || !AppConfig.IS_EINK) {
                                    holdercover.layoutParams.width = sourceWidth
                                    holdercover.layoutParams.height = sourceHeight
                                }

                            }
                        }
                        override fun onFailure(e: Exception, requestUri: String) {}

                        override fun isSafeToAssignImage(): Boolean {
                            return holder.boundPosition == item.packId
                        }
                    })
                }
            }
        }

        holder.bind(item, item.key)
    }

    // All three size getters ignore holder and return the values fixed at construction.
    protected fun getBookPackInset(holder: ShelfViewHolder): Int {
        return bookPackInset
    }

    protected fun getBookPackCoverSize(holder: ShelfViewHolder): Point {
        return bookPackCoverSize
    }

    protected fun getCoverSize(holder: ShelfViewHolder): Point {
        return coverSize
    }

    // Returns false when the item is not a BaseProgressItemViewModel or when its selectedState
    // holds null.
    private fun isItemSelected(position: Int): Boolean {
        val vm = getItem(position) as? BaseProgressItemViewModel
        return vm?.selectedState?.get() ?: false
    }

    // Every view type gets a ShelfViewHolder, which is what bindBook and bindBookPack cast the
    // holder to.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShelfViewHolder {
        // Inflate the view for each item
        return ShelfViewHolder(viewType, LayoutInflater.from(parent.context), parent, presenter)
    }

    // Items that are neither a DownloadableItem nor a BookPackItem fall back to the base adapter's
    // binding.
    override fun onBindViewHolder(holder: BindableViewHolder, position: Int) {
        val genericItem = getItem(position)

        if (genericItem is DownloadableItem) {
            bindBook(holder as ShelfViewHolder, genericItem, isItemSelected(position))
        } else if (genericItem is BookPackItem) {
            bindBookPack(holder as ShelfViewHolder, genericItem, isItemSelected(position))
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    inner class ShelfViewHolder(viewType: Int, li: LayoutInflater, parent: ViewGroup?,
                                ip: Any?) : DataBindingViewHolder(viewType, li, parent, ip) {
        /**
         * Holds the book or pack id last bound, not an adapter position, and is -1 until the first
         * bind.
         */
        var boundPosition = -1
    }
}
