package unnamed

import com.belroto.meb.R

/**
 * Builds one download-list row from this book; the caller supplies player, request state and the
 * edit/selection flags unchanged.
 */
fun Book2.mapToDownloadListItemViewModel(
    audioPlayer: Player?,
    downloadRequestState: Int?,
    editMode: Boolean,
    deleteSelected: Boolean,
    featureDisplayed: Boolean
): DownloadItemViewModel {

    val bookName = this.bookName
    val bookId = this.bookId
    val thumbnailPath = StringResources.formatPath(this.thumbnailPath)
    val thumbnailEdition = this.thumbnailEdition
    // Cover size comes from dimension resources and is truncated to whole pixels by toInt.
    val thumbnailWidth = DisplayUtils.getDimension(R.dimen.my_shelf_download_item_cover_width).toInt()
    val thumbnailHeight = DisplayUtils.getDimension(R.dimen.my_shelf_download_item_cover_height).toInt()
    val thumbnail = BookThumbnailInfo(bookId, thumbnailPath, thumbnailEdition, thumbnailWidth, thumbnailHeight)

    val fileType = ContentFormat.findByValue(this.usingFileType.orEmpty())
    // The when must stay exhaustive over ContentFormat, so a new format fails to compile until it
    // gets a label here.
    val fileTypeString = when (fileType) {
        ContentFormat.PDF -> "PDF"
        ContentFormat.EPUB -> "ePub"
        ContentFormat.AUDIO -> "Audio"
        ContentFormat.UNKNOWN -> "Unknown"
    }

    // Samples report the sample file size; bytes are divided by 1024² so 5,242,880 bytes shows as
    // 5.00MB.
    val fileSizeMegaBytes = (if (this.isSample) this.usingSampleFileSize else this.usingBookFileSize) / (1024.0 * 1024.0)
    val formattedFileSize = "${StringResources.formatDecimal(fileSizeMegaBytes, 2)}MB"

    return DownloadItemViewModel(
            book = this,
            downloader = audioPlayer,
            bookName = bookName,
            thumbnail = thumbnail,
            fileType = fileTypeString,
            fileSize = formattedFileSize,
            initialProgress = downloadRequestState,
            wifiOnly = deleteSelected,
            wifiWaiting = featureDisplayed,
            queueWaiting = editMode
    )
}

/**
 * The row of a book in the download list: its downloader (if queued), the progress to show for a
 * finished one, whether it is waiting in the queue, whether Wi-Fi is on, and whether there is no
 * internet (it then waits).
 */
fun createDownloadItemViewModel(
    book: Book2,
    downloader: Player?,
    status: Int?,
    isLoading: Boolean,
    downloadByWifi: Boolean,
    noInternet: Boolean
): DownloadItemViewModel = book.mapToDownloadListItemViewModel(downloader, status, isLoading, downloadByWifi, noInternet)
