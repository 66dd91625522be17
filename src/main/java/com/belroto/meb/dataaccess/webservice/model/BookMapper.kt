/*
 * Converts server responses (sync, store item, cache, cloud title and series data) into `Book2`
 * objects, and turns `Book2` and `BookPack` objects into shelf and cloud list item view models.
 * For sync data, `mapToBook` creates a `Book2` with the id and lets `updateWithBookData` copy the
 * fields. That method merges audio chapters through `updateAudioChapterList`; afterwards the buy
 * date is clamped and the start page is set. A cloud title holding several books of one series or
 * subscription becomes a `BookPack`. `BookMapper` re-exposes some mappers as static methods.
 */
package com.belroto.meb.dataaccess.webservice.model

import com.belroto.meb.dataaccess.webservice.mybook.model.AudioChapterListBookDownloadStartMebResponse
import com.belroto.meb.dataaccess.webservice.mybook.model.CloudBookData
import com.belroto.meb.dataaccess.webservice.mybook.model.CloudTitleData
import com.belroto.meb.dataaccess.webservice.mybook.model.SyncAudioChapterData
import com.belroto.meb.dataaccess.webservice.mybook.model.SyncBookData
import com.belroto.meb.dataaccess.webservice.store.model.book.CacheBookData
import com.belroto.meb.dataaccess.webservice.store.model.book.ItemBookData
import com.belroto.meb.dataaccess.webservice.store.model.cache.SeriesItem
import com.belroto.meb.reader.model.ReadingDirection
import java.util.ArrayList
import java.util.Date
import unnamed.BaseBookItem
import unnamed.Book2
import unnamed.BookPack
import unnamed.BookType
import unnamed.Constants
import unnamed.DateFormatProvider
import unnamed.MyBookManager
import unnamed.MyCloudBackItem
import unnamed.MyCloudBookItem
import unnamed.MyCloudBookPackItem
import unnamed.MyShelfBackItem
import unnamed.MyShelfBackListItem
import unnamed.MyShelfBookGridItem
import unnamed.MyShelfBookPackGridItem
import unnamed.MyShelfBookPackLargeItem
import unnamed.MyShelfBookViewModel
import unnamed.MyShelfLargeCoverItem
import unnamed.MyShelfRowMarginItem
import unnamed.ShelfBookPackItem
import unnamed.ShelfRowMarginItem
import unnamed.boolOr
import unnamed.doubleOr
import unnamed.formatDateTime
import unnamed.ifTrue
import unnamed.intOr
import unnamed.orElse
import unnamed.stringOr
import unnamed.toBookContentType
import unnamed.toJsonString
import unnamed.TypeFilter

/**
 * Merges server chapters into this list by `sequence_no` and returns the result as JSON. Chapters
 * already here but absent from `newList` are kept. Example: old has 1 and 2, new has 2 (duration
 * 30, chapter_id null) and 3. The result is 1 unchanged, 2 with duration 30 and its old
 * chapter_id, and 3 with null fields stored as 0.
 */
fun List<AudioChapterListBookDownloadStartMebResponse>.updateAudioChapterList(
                                   newList: List<SyncAudioChapterData>
): String {
    // `associateBy` keeps the last element per key, so old entries with a duplicate `sequence_no`
    // collapse into one.
    val map = associateBy { it.sequence_no }.toMutableMap()

    // Server entries without a sequence number cannot be keyed and are dropped, and this filter is
    // what keeps the `!!` below from failing.
    newList.filter { it.sequence_no != null }.forEach {
        val old = map[it.sequence_no]
        if (old == null) {
            map[it.sequence_no!!] = AudioChapterListBookDownloadStartMebResponse(
                chapter_id = it.chapter_id ?: 0,
                sequence_no = it.sequence_no ?: 0,
                duration = it.duration ?: 0
            )
        } else {
            // The lookup matched, so `old.sequence_no` equals the server value and the entry is
            // replaced in place; fields the server leaves null keep their old values.
            map[old.sequence_no] = old.copy(
                chapter_id = it.chapter_id ?: old.chapter_id,
                sequence_no = it.sequence_no ?: old.sequence_no,
                duration = (it.duration ?: old.duration),
            )
        }
    }
    // Sorting gives a stable order by sequence number, whatever order the map was filled in.
    return map.values.toList().sortedBy { it.sequence_no }.toJsonString()
}


/**
 * Overwrites the receiver's catalogue fields from `data`. PDF, audio and EPUB reading positions
 * are copied only when `fromMyBook` is false, so with the default `true` the book's stored
 * progress is left as it is.
 */
fun Book2.updateWithBookData(data: SyncBookData, fromMyBook: Boolean = true) {
    bookEdition = data.book_edition.intOr()
    bookName = data.book_name.stringOr()
    author = data.book_author.stringOr()
    publisherId = data.publisher_id.intOr()
    publisherName = data.publisher_name.stringOr()
    categoryId = data.category_id.intOr()
    categoryName = data.category_name.stringOr()
    isSample = data.is_sample.boolOr()

    bookFileSize = data.book_file_size.intOr()

    pageCount = data.page_count.intOr(
        (if (isSample) data.sample_file_count else data.book_file_count).intOr())

    sampleFileSize = data.sample_file_size.intOr();

    buyDate = data.buy_date.stringOr()
    thumbnailPath = data.book_thumbnail_path
    thumbnailEdition = data.thumbnail_edition.intOr(1)

    packSize = data.pack_size.intOr()
    fileType = data.file_type.stringOr()
    isHasStruct = data.has_struct.boolOr()
    relatedBook = data.book_related.stringOr()
    relatedScore = data.book_related_score.stringOr()
    // `subs_id` arrives as text; a non-numeric value becomes null before `intOr`.
    subsId = data.subs_id?.toIntOrNull().intOr()
    subsName = data.subs_name.stringOr()
    bookIdOffset = data.book_id_offset.intOr()
    readingDirection = ReadingDirection.fromTypeValue(data.invert_read_direction.intOr())
    // The fallback depends on the app type. Builds whose `APP_TYPE` contains "library" pass an
    // epoch timestamp, others an empty string. The shelf mappers below treat any non-empty
    // `borrowExpiredDate` as borrowed or promotional.
    borrowExpiredDate = data.borrow_expired_date.stringOr(if (Constants.APP_TYPE.contains("library")) "1970-01-01 00:00:00" else "")
    tocversion = data.toc_ver.intOr()

    seriesId = data.series_id.intOr()
    seriesName = data.series_name.stringOr()
    seriesIssueId = data.series_issue_id.intOr()
    setIsAllowCapture(data.allow_capture.boolOr())

    setIsAlterAvailable(data.alter_is_available.boolOr())
    // The alternate-file fields pass -1 as their fallback, unlike the main fields above, which
    // pass nothing or 1.
    alterBookFileSize = data.alter_book_file_size.intOr(-1)
    alterSampleFileSize = data.alter_sample_file_size.intOr(-1)
    // Uses the same sample/full choice as `pageCount`, applied to the alternate file counts.
    alterPageCount = data.alter_page_count.intOr((if(isSample) data.alter_sample_file_count else data.alter_book_file_count).intOr(-1))
    alterBookEdition = data.alter_book_edition.intOr(-1)
    alterPackSize = data.alter_pack_size.intOr(-1)
    alterFileType = data.alter_file_type.stringOr()

    pdfPageStartOffset = data.pdf_start.intOr()
    pdfPageEndOffset = data.pdf_end.intOr()
    parentPackageBookId = data.parent_package_book_id.intOr()
    expireType = data.expire_type.stringOr()
    contentType = TypeFilter.fromTypeData(data.content_type.stringOr())

    if (!fromMyBook) {
        // The server page is 1-based and is stored here 0-based. The fallback passed is
        // `pageCount` for inverted books and 1 otherwise, so a 120-page inverted book with no
        // saved page lands on index 119, and a normal one on 0. This relies on `pageCount` and
        // `readingDirection` being assigned above.
        currentPagePdf = data.current_page_pdf.intOr(isInvertReadDirection.ifTrue(pageCount).orElse(1)) - 1 // Make it index that start at 0
        readingDatePdf = data.reading_pdf_date
    }

    if (!fromMyBook) {
        currentChapterAudio = data.current_chapter_audio.intOr()
        currentSecAudio = data.current_sec_audio.intOr()
        readingDateAudio = data.reading_audio_datetime
    }
    // Merge the server chapters into the existing chapter list when there is one
    val oldList = audioBookChapters
    // With no existing chapters, the server list is serialized as is, and a null server list
    // becomes an empty string.
    audioChapterList = if (oldList == null) {
        data.audio_chapter_list?.toJsonString().orEmpty()
    } else {
        oldList.updateAudioChapterList(data.audio_chapter_list.orEmpty())
    }

    if (!fromMyBook) {
        currentChapterEpub = data.current_chapter_epub.intOr()
        currentPositionEpub = data.current_position_epub.intOr()
        readingDateEpub = data.reading_epub_date
    }

    chapterCountEpub = data.epub_chapter_count.intOr()
}

/**
 * Passes `fromMyBook = false`, so a book built from scratch takes its reading positions from the
 * server.
 */
fun SyncBookData.mapToBook(): Book2 {
    val transformBook = Book2(book_id.intOr())
    transformBook.updateWithBookData(this, fromMyBook = false)

    // validate buyDate
    val localDate = Date().formatDateTime()
    transformBook.run {
        // A missing or "0" buy date becomes now, and a date after now is clamped to now.
        // `compareTo` is a string comparison, so this only orders correctly while both strings
        // share the same fixed-width date-time format.
        if (buyDate == null || buyDate == "0") buyDate = localDate
        else if (buyDate.compareTo(localDate) > 0) buyDate = localDate
    }

    // Inverted-direction books open on the last page index (`pageCount - 1`) and others on 0; this
    // overrides any page set earlier.
    transformBook.currentPage = if (transformBook.isInvertReadDirection) transformBook.pageCount - 1 else 0
    return transformBook
}

/**
 * Titles whose `mapToBook` returns null, meaning no books, are left out of the result.
 */
fun List<CloudTitleData>.mapToBooks(): List<Book2> {
    return mapNotNull { it.mapToBook() }
}

/**
 * The local thumbnail path is the thumbnail dir plus bookId plus ".jpgmeb". `seriesIssueId` is
 * passed only when `isAboveICS`, else -1. The two borrow flags split a non-empty
 * `borrowExpiredDate` by whether `expireType` is "promotion"; an empty or null date sets neither.
 */
fun Book2.mapToMyShelfBookGridItemViewModel(
        adapterPosition: Int,
        isAboveICS: Boolean,
        hideSet: Boolean
): MyShelfBookGridItem {
    return MyShelfBookGridItem(bookId, adapterPosition, bookName,
            Constants.getThumbnailDir() + bookId + ".jpgmeb",
            thumbnailPath,
            thumbnailEdition,
            if (isAboveICS) seriesIssueId else -1,
            borrowExpiredDate,
            borrowExpiredDate.isNullOrEmpty().not() && "promotion" != expireType,
            borrowExpiredDate.isNullOrEmpty().not() && "promotion" == expireType,
            isAudio)
            .also {
                // The flags and the download state are set after construction. The download state
                // is read from the `MyBookManager` singleton once, at mapping time.
                it.flags.sample.value = isSample
                // `hideSet` suppresses the new-edition badge even when the book has a new edition.
                it.flags.newEdition.value = hasNewEdition && hideSet.not()
                it.flags.newFlag.value = isNew
                it.downloadState.value = MyBookManager.getInstance().stateOf(this)
            }
}

/**
 * Builds a large-cover item with the same arguments and flag rules as the grid mapper above, so
 * changes to one usually belong in both.
 */
fun Book2.mapToMyShelfBookLargeCoverItemViewModel(
    adapterPosition: Int,
    isAboveICS: Boolean,
    hideSet: Boolean
): MyShelfLargeCoverItem {
    return MyShelfLargeCoverItem(bookId, adapterPosition, bookName,
        Constants.getThumbnailDir() + bookId + ".jpgmeb",
        thumbnailPath,
        thumbnailEdition,
        if (isAboveICS) seriesIssueId else -1,
        borrowExpiredDate,
        borrowExpiredDate.isNullOrEmpty().not() && "promotion" != expireType,
        borrowExpiredDate.isNullOrEmpty().not() && "promotion" == expireType,
        isAudio)
        .also {
            it.flags.sample.value = isSample
            it.flags.newEdition.value = hasNewEdition && hideSet.not()
            it.flags.newFlag.value = isNew
            it.downloadState.value = MyBookManager.getInstance().stateOf(this)
        }
}

/**
 * The list variant adds author and publisher but otherwise follows the grid mapper's thumbnail,
 * series-issue, borrow-flag and badge rules.
 */
fun Book2.mapToMyShelfBookListItemViewModel(
        adapterPosition: Int,
        isAboveICS: Boolean,
        hideDownloadSet: Boolean
): MyShelfBookViewModel {
    return MyShelfBookViewModel(bookId, adapterPosition, bookName,
            author, publisherName,
            Constants.getThumbnailDir() + bookId + ".jpgmeb",
            thumbnailPath,
            thumbnailEdition,
            if (isAboveICS) seriesIssueId else -1,
            borrowExpiredDate,
            borrowExpiredDate.isNullOrEmpty().not() && "promotion" != expireType,
            borrowExpiredDate.isNullOrEmpty().not() && "promotion" == expireType,
            isAudio)
            .also {
                it.flags.sample.value = isSample
                it.flags.newEdition.value = hasNewEdition && hideDownloadSet.not()
                it.flags.newFlag.value = isNew
                it.downloadState.value = MyBookManager.getInstance().stateOf(this)
            }
}

/**
 * Back-button and row-margin items carry only the book id and adapter position; no other book
 * field reaches them.
 */
fun Book2.mapToMyShelfBackButtonGridItemViewModel(adapterPosition: Int): MyShelfBackItem {
    return MyShelfBackItem(bookId, adapterPosition)
}

fun Book2.mapToMyShelfBackButtonListItemViewModel(adapterPosition: Int): MyShelfBackListItem {
    return MyShelfBackListItem(bookId, adapterPosition)
}

fun Book2.mapToMyShelfRowMarginGridItemViewModel(adapterPosition: Int): ShelfRowMarginItem {
    return ShelfRowMarginItem(bookId, adapterPosition)
}

fun Book2.mapToMyShelfRowMarginListItemViewModel(adapterPosition: Int): MyShelfRowMarginItem {
    return MyShelfRowMarginItem(bookId, adapterPosition)
}

/**
 * Author, publisher and borrow data come from `primaryBook` null-safely. With no primary book the
 * date is null, both borrow flags are false, and author and publisher go through `stringOr`. The
 * audio flag follows the first sorted book and is false for an empty pack.
 */
fun BookPack.mapToMyShelfBookPackListItemViewModel(adapterPosition: Int, hideSet: Boolean): ShelfBookPackItem {
    return ShelfBookPackItem(bookId, adapterPosition, totalCount, displayOrder, sortedBooks,
            bookName, primaryBook?.author.stringOr(), primaryBook?.publisherName.stringOr(),
            thumbnailPath, thumbnailEdition, primaryBook?.borrowExpiredDate,
            primaryBook?.borrowExpiredDate.isNullOrEmpty().not() && "promotion" != primaryBook?.expireType,
            primaryBook?.borrowExpiredDate.isNullOrEmpty().not() && "promotion" == primaryBook?.expireType,
            sortedBooks.firstOrNull()?.isAudio ?: false).also {
        // Only the first book of the item's `books` decides the new-edition badge, and `hideSet`
        // can still suppress it.
        it.books.firstOrNull()?.let { book ->
            it.flags.newEdition.value = book.hasNewEdition && hideSet.not()
        }
    }
}

/**
 * Builds the grid form of the pack item with the same primary-book and first-book rules as the
 * list form above.
 */
fun BookPack.mapToMyShelfBookPackGridItemViewModel(adapterPosition: Int, hideSet: Boolean): MyShelfBookPackGridItem {
    return MyShelfBookPackGridItem(bookId, adapterPosition, bookName,
            totalCount, displayOrder, sortedBooks,
            thumbnailPath, thumbnailEdition, primaryBook?.borrowExpiredDate,
            primaryBook?.borrowExpiredDate.isNullOrEmpty().not() && "promotion" != primaryBook?.expireType,
            primaryBook?.borrowExpiredDate.isNullOrEmpty().not() && "promotion" == primaryBook?.expireType,
            sortedBooks.firstOrNull()?.isAudio ?: false).also {
        it.books.firstOrNull()?.let { book ->
            it.flags.newEdition.value = book.hasNewEdition && hideSet.not()
        }
    }
}

/**
 * Builds the large-cover form of the pack item, again with the same rules as the list and grid
 * pack mappers.
 */
fun BookPack.mapToMyShelfBookPackLargeCoverItemViewModel(adapterPosition: Int, hideSet: Boolean): MyShelfBookPackLargeItem {
    return MyShelfBookPackLargeItem(bookId, adapterPosition, bookName,
        totalCount, displayOrder, sortedBooks,
        thumbnailPath, thumbnailEdition, primaryBook?.borrowExpiredDate,
        primaryBook?.borrowExpiredDate.isNullOrEmpty().not() && "promotion" != primaryBook?.expireType,
        primaryBook?.borrowExpiredDate.isNullOrEmpty().not() && "promotion" == primaryBook?.expireType,
        sortedBooks.firstOrNull()?.isAudio ?: false).also {
        it.books.firstOrNull()?.let { book ->
            it.flags.newEdition.value = book.hasNewEdition && hideSet.not()
        }
    }
}

/**
 * The cloud back entry carries the book's title, author and publisher but no book id.
 */
fun Book2.mapToMyCloudBackListItemViewModel(adapterPosition: Int): MyCloudBackItem {
    return MyCloudBackItem(
            adapterPosition,
            bookName,
            author,
            publisherName)
}

/**
 * The cloud thumbnail path joins `thumbnailFolder` and `thumbnailFileName` with a "/", so the
 * folder should be passed without a trailing slash.
 */
fun Book2.mapToMyCloudListItemViewModel(adapterPosition: Int, thumbnailFolder: String): MyCloudBookItem {
    return MyCloudBookItem(
            bookId,
            bookName,
            author,
            publisherName,
            adapterPosition,
            thumbnailFolder + "/" + thumbnailFileName,
            thumbnailPath,
            thumbnailEdition,
            isAudio)
}

fun BookPack.mapToMyCloudPackListItemViewModel(adapterPosition: Int): MyCloudBookPackItem {
    return MyCloudBookPackItem(
            adapterPosition,
            bookName,
            author,
            publisherName,
            totalCount,
            displayOrder,
            sortedBooks,
            thumbnailPath,
            thumbnailEdition,
            isAudio
    )
}

/**
 * Each book's index in this list becomes its adapter position.
 */
fun List<Book2>.mapToMyCloudListItemViewModels(thumbnailFolder: String): List<BaseBookItem> {
    return mapIndexed { position, book ->
        when {
            // -6 marks the back button entry
            book.bookId == -6 -> book.mapToMyCloudBackListItemViewModel(position)
            // The back-button check comes first, so even a `BookPack` with that id becomes a back
            // item. A pack with one or no sorted books is shown as a single book.
            book is BookPack -> {
                if (book.sortedBooks.size > 1)
                    book.mapToMyCloudPackListItemViewModel(position)
                else
                    book.mapToMyCloudListItemViewModel(position, thumbnailFolder)
            }
            else -> book.mapToMyCloudListItemViewModel(position, thumbnailFolder)
        }
    }
}

/**
 * The cover book id is used both as the constructor id and as `bookId`. Integer flags such as
 * `has_struct` count as true only when they equal 1, so 2 or a missing value gives false.
 */
fun ItemBookData.mapToBook(): Book2 {
    return Book2(cover_book_id.intOr())
            .also {
                it.itemId = item_id.intOr()
                it.bookId = cover_book_id.intOr()
                it.publisherName = item_publisher
                // `category_id` is text; a non-numeric value becomes null before `intOr`.
                it.categoryId = category_id?.toIntOrNull().intOr()
                it.categoryName = category_name.stringOr()
                it.bookName = item_name.stringOr()
                it.author = item_author.stringOr()
                it.priceCover = item_cover_price?.toDoubleOrNull().doubleOr()
                it.priceBaht = item_baht_price?.toDoubleOrNull().doubleOr()
                it.priceDollar = item_dollar_price?.toDoubleOrNull().doubleOr()
                it.rating = item_ratings?.toDouble().doubleOr()
                it.ratingCount = rating_count.intOr()
                it.fileType = file_type.stringOr()
                it.isHasStruct = has_struct.intOr(0) == 1
                it.publisherId = user_id_publisher.intOr()
                it.thumbnailPath = book_thumbnail_path.stringOr()
                it.thumbnailEdition = thumbnail_edition.intOr()
                it.hasSubsPackage = has_subs_package.intOr(0) == 1
                it.subsId = subs_id.intOr()
                it.subsName = subs_name.stringOr()
                it.articleCode = article_code.stringOr()
                it.categoryCode = category_code.stringOr()
                it.publisherCode = publisher_code.stringOr()
                it.authorCode = author_code.stringOr()
                it.isHallMovie = hall_movie.intOr(0) == 1
                it.isHallAward = hall_award.intOr(0) == 1
                it.isHallBestSeller = hall_bestseller.intOr(0) == 1
                it.isFlexiblePricingEnable = flexible_pricing_enable.intOr(0) == 1
                it.flexiblePricingDescription = flexible_pricing_description.stringOr()
                // The promotion list is copied into a new `ArrayList`, so the book does not share
                // the response's list object.
                it.promotionBenefitTypeList = ArrayList(promotion_benefit_type_list ?: ArrayList())
                it.isShopCampaign = is_shop_campaign.intOr(0) == 1
                packages?.map { p ->
                    it.subsPackageArray?.map { sp ->
                        sp.subsPackageId = p.subs_package_id.intOr()
                        sp.subsIssueNum = p.subs_issue_num.intOr()
                        sp.priceBaht = p.subs_price_baht.toDouble().doubleOr()
                        sp.priceDollar = p.subs_price_dollar.toDouble().doubleOr()
                        sp.priceFull = p.subs_price_full.toDouble().doubleOr()
                    }
                }
                it.releaseDate = release_date

            }
}

/**
 * Builds a store book from cached data; unlike `ItemBookData`, the flags here go through `boolOr`
 * rather than comparison with 1.
 */
fun CacheBookData.mapToBook(): Book2 {
    return Book2(book_id.intOr()).apply {
        bookName = book_name.stringOr()
        author = book_author.stringOr()
        // `book_publisher` is preferred, with `publisher_name` passed as its fallback.
        publisherName = book_publisher.stringOr(publisher_name.stringOr())
        priceBaht = book_baht_price.doubleOr()
        priceCover = book_cover_price.doubleOr()
        priceDollar = book_dollar_price.doubleOr()
        rating = book_ratings.doubleOr()
        ratingCount = rating_count.intOr()
        thumbnailPath = book_thumbnail_path
        thumbnailEdition = thumbnail_edition.intOr(1)
        categoryId = category_id.intOr()
        categoryName = category_name.stringOr()
        publisherId = user_id_publisher.intOr()
        subsId = subs_id.intOr()
        // Passes "Magazine" as the default subscription name, where other mappers pass nothing.
        subsName = subs_name.stringOr("Magazine")
        hasSubsPackage = has_subs_package.boolOr()
        articleCode = article_code.stringOr()
        isHasStruct = has_struct.boolOr()
        fileType = file_type.stringOr()
        isHallMovie = hall_movie.boolOr()
        isHallAward = hall_award.boolOr()
        isHallBestSeller = hall_bestseller.boolOr()
        theOneRedeemPrice = book_t1c_price.doubleOr()
        isFlexiblePricingEnable = flexible_pricing_enable.boolOr()
        flexiblePricingDescription = flexible_pricing_description.stringOr()
        buyAsSubscription = buy_as_subs.boolOr()
        buyAsBundle = buy_as_bundle.boolOr()
        promotionBenefitTypeList = ArrayList(promotion_benefit_type_list ?: ArrayList())
        audioChapterList = audio_chapter_list
        bookPath = book_path

        isShopCampaign = is_shop_campaign.boolOr()
        seriesIssueId = series_issue_id.intOr()
        if (!package_book_id.isNullOrBlank()) {
            // The comma-separated ids become integers, and a token that is not a number becomes 0:
            // "12,ab,30" gives [12, 0, 30]. A null or blank value leaves `packageBookIdList`
            // untouched.
            packageBookIdList = package_book_id.split(",")
                    .map { it.toIntOrNull() ?: 0 }
        }

        isGroupBook = render_as_group.boolOr(false)

        isSeriesIsFinal = is_completed.boolOr(false)
        seriesIssueCount = issue_count.intOr()
        seriesName = series_name.stringOr()
        seriesId = series_id.intOr()

        quotaMaxOrderSuccess = quota_max_order_success.intOr()
        quotaUsedOrderSuccess = quota_used_order_success.intOr()
        // Promotion and original prices arrive as text and are parsed, and unparsable text goes to
        // `doubleOr` as null.
        promotionPriceBaht = promotion_price_baht?.toDoubleOrNull().doubleOr()
        promotionPriceDollar = promotion_price_dollar?.toDoubleOrNull().doubleOr()
        originalPriceBaht = original_price_baht?.toDoubleOrNull().doubleOr()
        originalPriceDollar = original_price_dollar?.toDoubleOrNull().doubleOr()
        promotionEndDate_ = promotion_end_date

        releaseDate = release_date

        rewardTypeToGetFree = reward_type_to_get_free
        rewardAmountToGetFree = reward_amount_to_get_free ?: 0
        rewardUnitToGetFree = reward_unit_to_get_free
        publisherStampExpireDate = stamp_expire_date
    }
}

/**
 * Builds a cloud library book; `buy_date` is formatted with the shared date-time format, and a
 * null date stays null.
 */
fun CloudBookData.mapToBook(): Book2 {
    return Book2(book_id.intOr()).apply {
        bookName = book_name.stringOr()
        author = book_author.stringOr()
        publisherId = publisher_id.intOr()
        publisherName = publisher_name.stringOr()
        categoryId = category_id.intOr()
        thumbnailPath = book_thumbnail_path.stringOr()
        thumbnailEdition = thumbnail_edition.intOr()
        priceBaht = book_baht_price.doubleOr()
        theOneRedeemPrice = book_t1c_price.doubleOr()
        priceDollar = book_dollar_price.doubleOr()
        subsId = subs_id?.toIntOrNull().intOr()
        subsName = subs_name.stringOr()
        seriesId = series_id.intOr()
        seriesName = series_name.stringOr()
        seriesIssueId = series_issue_id.intOr()
        contentType = content_type.stringOr().toBookContentType()
        buyDate = buy_date?.let { DateFormatProvider.dateTimeFormat.format(it) }

        readingDatePdf = reading_pdf_date
        readingDateEpub = reading_epub_date
        readingDateAudio = reading_audio_datetime
    }
}

/**
 * Returns null for a missing or empty `book_list` and the single book when there is one. With
 * several books and a non-zero series or subscription id, it returns a `BookPack` holding them
 * all. With several books and neither id, only the first book is returned and the rest are
 * dropped.
 */
fun CloudTitleData.mapToBook(): Book2? {
    val books = book_list?.map { it.mapToBook() }.orEmpty()

    return books.firstOrNull()?.apply {
        if (books.size != 1) {
            if (series_id.intOr() != 0 || subs_id.intOr() != 0) {
                // Inside `apply`, `publisherId`, `publisherName`, `categoryId`, `categoryName` and
                // `author` resolve to the first mapped book. The pack name is `series_name` when
                // `series_id` is non-null, falling back to `subs_name`, and otherwise `subs_name`.
                val pack = BookPack(
                        seriesId = series_id.intOr(),
                        subsId = subs_id.intOr(),
                        bookName = series_id?.run { series_name ?: subs_name } ?: subs_name,
                        publisherId = publisherId.intOr(),
                        publisherName = publisherName.stringOr(),
                        categoryId = categoryId.intOr(),
                        categoryName = categoryName.stringOr(),
                        author = author.stringOr()
                ).also {
                    it.setBooks(books)
                }
                // This return leaves `mapToBook` itself from inside the `apply` lambda, so the
                // pack replaces the first book as the result.
                return pack
            }
        }
    }
}

/**
 * Builds a placeholder book for a series, marked as a group book. The `this@mapToBook` labels are
 * needed because `Book2` has same-named properties that would otherwise shadow the `SeriesItem`
 * ones inside `apply`.
 */
fun SeriesItem.mapToBook(): Book2 {
    return Book2(bookId.intOr()).apply {
        seriesId = this@mapToBook.seriesId.intOr()
        seriesName = this@mapToBook.seriesName.stringOr()
        publisherId = this@mapToBook.userIdPublisher.intOr()
        publisherName = this@mapToBook.publisherName.stringOr()
        thumbnailPath = this@mapToBook.bookThumbnailPath.stringOr()
        isSeriesIsFinal = this@mapToBook.isCompleted.boolOr()
        seriesIssueCount = this@mapToBook.issueCount.intOr()
        isShopCampaign = this@mapToBook.isShopCampaign.boolOr()

        isGroupBook = true
    }
}

/** The mappers above under the class name their callers use (`BookMapper.mapToBook(data)`). */
object BookMapper {
    @JvmStatic fun mapToBook(data: SyncBookData): Book2 = data.mapToBook()
    @JvmStatic fun mapToBook(data: ItemBookData): Book2 = data.mapToBook()
    @JvmStatic fun mapToBook(data: CacheBookData): Book2 = data.mapToBook()
    @JvmStatic fun mapToBook(data: CloudBookData): Book2 = data.mapToBook()
    @JvmStatic fun mapToBook(data: SeriesItem): Book2 = data.mapToBook()
    @JvmStatic fun mapToMyCloudListItemViewModels(books: List<Book2>, thumbnailFolder: String): List<BaseBookItem> =
        books.mapToMyCloudListItemViewModels(thumbnailFolder)
}
