package com.belroto.meb.store.bookdetail

import android.os.Parcel
import android.os.Parcelable
import unnamed.Book
import unnamed.GlobalState
import unnamed.ServiceLocator

class BookDetailFragmentData : Parcelable{
    val arguments: BookDetailFragmentArguments
    val book: Book?

    val buyingPrice: Double?
    val thumbnailPath: String?

    val bookName: String?

    /** The book this page shows: its id, and whether it is an audio book (known once the book is given). */
    val bookKey: BookKey
        get() = BookKey(arguments.bookId, book?.isAudio == true)

    val isDisplayable: Boolean
        get() {
            // Displayable only when thumbnail and name are non-blank and a price exists; a price
            // of 0.0 still counts.
            return thumbnailPath != null
                    && thumbnailPath.isNotBlank()
                    && bookName != null
                    && bookName.isNotBlank()
                    && buyingPrice != null
        }

    // The presenter's load-page steps (loadPageCoroutine) read the page's book through these: the
    // cover, whether the page can draw its title and cover before the fetch, and the book's key.
    fun imageUrl(): String? = thumbnailPath

    fun isEmbedded(): Boolean = isDisplayable

    fun book(): BookKey = bookKey


    constructor(arg: BookDetailFragmentArguments, book: Book?) {
        this.arguments = arg
        this.book = book

        // Generate BuyingPrice
        this.buyingPrice = book?.buyingPrice?.takeIf { it >= 0.0 }
        // Generate Thumbnail
        this.thumbnailPath = book?.getFullThumbnailPathBaseOnScreenResolution(GlobalState.appContext)
        // Generate Bookname
        this.bookName = when {
            // An override name wins even when a book is present, and an empty override is kept as
            // is.
            arg.overrideBookName != null -> arg.overrideBookName
            book != null -> book.bookName
            else -> null
        }
    }

    /**
     * Only the arguments survive parceling; the book comes back null, so every derived field is
     * null and isDisplayable is false after restore.
     */
    constructor(source: Parcel) : this(
        arg = source.readParcelable(BookDetailFragmentArguments::class.java.classLoader)!!,
        book = null
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.arguments, flags)
    }

    companion object {

        @JvmStatic
        fun createForBookId(bookId: Int) : BookDetailFragmentData{
            return create(bookId)
        }

        /**
         * A null isBundle is stored as false; promo fields and override name stay null.
         */
        fun create(
            bookId: Int,
            highlightCommentOrder: Int? = null,
            isBundle: Boolean? = null
        ) : BookDetailFragmentData {
            val arg =
                BookDetailFragmentArguments(
                    bookId = bookId,
                    scrollToCommentOrder = highlightCommentOrder,
                    isBundle = isBundle ?: false
                )
            return BookDetailFragmentData(arg = arg, book = null)
        }

        @JvmField val CREATOR: Parcelable.Creator<BookDetailFragmentData> = object : Parcelable.Creator<BookDetailFragmentData> {
            override fun createFromParcel(source: Parcel): BookDetailFragmentData = BookDetailFragmentData(source)
            override fun newArray(size: Int): Array<BookDetailFragmentData?> = arrayOfNulls(size)
        }
    }
}

/** Whether the user owns the book (it stands on the shelf as bought). */
internal fun BookKey.isPurchased(): Boolean = ServiceLocator.myBookManager.isBookOwned(bookId)
