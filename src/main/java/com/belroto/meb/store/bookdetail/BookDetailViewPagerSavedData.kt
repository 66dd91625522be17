/*
 * Saves the book detail pager's data holders and current position in a Parcel and rebuilds them
 * from it. writeToParcel writes the item count, then each holder, then the position, and
 * SavedDataCreator reads them back in that same order, so a change to one side must be made to the
 * other.
 */
package com.belroto.meb.store.bookdetail

import android.os.Parcel
import android.os.Parcelable

class BookDetailViewPagerSavedData(
    val items: List<BookDetailViewPagerInitialDataHolder>,
    val currentPosition: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        // Each holder is written with flags 0, not the flags passed to this call.
        items.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(currentPosition)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookDetailViewPagerSavedData> = SavedDataCreator()
    }

    class SavedDataCreator : Parcelable.Creator<BookDetailViewPagerSavedData> {
        override fun createFromParcel(parcel: Parcel): BookDetailViewPagerSavedData {
            val size = parcel.readInt()
            val items = ArrayList<BookDetailViewPagerInitialDataHolder>(size)
            repeat(size) {
                items.add(BookDetailViewPagerInitialDataHolder.CREATOR.createFromParcel(parcel))
            }
            val position = parcel.readInt()
            return BookDetailViewPagerSavedData(items, position)
        }

        override fun newArray(size: Int): Array<BookDetailViewPagerSavedData?> = arrayOfNulls(size)
    }
}
