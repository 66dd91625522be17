/*
 * Parcelable wrapper around a single book id, written and read as one long.
 */
package com.belroto.meb.store.bookdetail

import android.os.Parcel
import android.os.Parcelable

class BookDetailViewPagerInitialData(val bookId: Long) : Parcelable {
    // The key under which the opener left this pager's pages in BookDetailCache.
    val bookRowId: Long get() = bookId

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android uses to
     * rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<BookDetailViewPagerInitialData> {
        override fun createFromParcel(source: Parcel): BookDetailViewPagerInitialData {
            return BookDetailViewPagerInitialData(
                source
            )
        }

        override fun newArray(size: Int): Array<BookDetailViewPagerInitialData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the one long that writeToParcel writes, so the two must keep the same order and type.
     */
    constructor(source: Parcel) : this(
        source.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(bookId)
    }

    override fun describeContents(): Int {
        return 0
    }
}
