/*
 * Holds the book detail page's arguments and writes them to a Parcel and reads them back by hand.
 * writeToParcel and ArgumentsCreator.createFromParcel must handle the fields in the same order:
 * bookId, isBundle, scrollToCommentOrder, promoCode, promoSubscriptionPackageId, overrideBookName.
 * Each nullable Int is written as a presence flag followed by its value.
 */
package com.belroto.meb.store.bookdetail

import android.os.Parcel
import android.os.Parcelable

data class BookDetailFragmentArguments(
    val bookId: Int,
    val isBundle: Boolean,
    val scrollToCommentOrder: Int? = null,
    val promoCode: String? = null,
    val promoSubscriptionPackageId: Int? = null,
    val overrideBookName: String? = null) : Parcelable {
    override fun describeContents(): Int {
       return 0
    }
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(bookId)
        // The Boolean goes as 1 or 0, and any non-zero value reads back as true.
        out.writeInt(if (isBundle) 1 else 0)
        // A presence flag comes first, so null writes just 0, while 5 writes 1 and then 5.
        scrollToCommentOrder?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: run {
            out.writeInt(0)
        }
        // The nullable String goes straight through writeString, and readString gives back null
        // for a null.
        out.writeString(promoCode)
        promoSubscriptionPackageId?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: run {
            out.writeInt(0)
        }
        out.writeString(overrideBookName)
    }


    /** The book's id, under the name the detail page's count provider reads. */
    val bookRowId: Int get() = bookId

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BookDetailFragmentArguments> = ArgumentsCreator()
    }

    class ArgumentsCreator : Parcelable.Creator<BookDetailFragmentArguments> {
        override fun createFromParcel(source: Parcel): BookDetailFragmentArguments {
            return BookDetailFragmentArguments(
                bookId = source.readInt(),
                isBundle = source.readInt() != 0,
                scrollToCommentOrder = run {
                    var scrollToCommentOrder: Int? = null
                    // The value is read only when its flag is non-zero, which keeps each later
                    // read at the right position.
                    if (source.readInt() != 0) {
                        scrollToCommentOrder = source.readInt()
                    }
                    return@run scrollToCommentOrder
                },
                promoCode = source.readString(),
                promoSubscriptionPackageId = run {
                    var promoSubscriptionPackageId: Int? = null
                    if (source.readInt() != 0) {
                        promoSubscriptionPackageId = source.readInt()
                    }
                    return@run promoSubscriptionPackageId
                },
                overrideBookName = source.readString())
        }

        override fun newArray(size: Int): Array<BookDetailFragmentArguments?> {
            return arrayOfNulls(size)
        }
    }
}
