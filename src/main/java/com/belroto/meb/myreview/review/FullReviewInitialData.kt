/*
 * Carries the comment id, book name, page and an optional reply id to highlight from
 * FullReviewFragment.newInstance into the fragment through a Bundle. writeToParcel and CREATOR
 * must keep the same field order.
 */
package com.belroto.meb.myreview.review

import android.os.Parcel
import android.os.Parcelable

class FullReviewInitialData(val commentId: Int, val bookName: String, val page: Int, val highlightReplyId: Int? = null) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(commentId)
        parcel.writeString(bookName)
        parcel.writeInt(page)
        // A Parcel int cannot hold null, so a 1/0 flag comes first. For example, a
        // highlightReplyId of 7 writes 1 then 7, and null writes only 0.
        parcel.writeInt(if (highlightReplyId != null) 1 else 0)

        if (highlightReplyId != null) {
            parcel.writeInt(highlightReplyId)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()

        class ParcelCreator : Parcelable.Creator<FullReviewInitialData> {
            override fun createFromParcel(parcel: Parcel): FullReviewInitialData {
                // The reads follow the write order exactly. The flag decides whether a fourth int
                // is read, and bookName is non-null by its constructor type.
                return FullReviewInitialData(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    if (parcel.readInt() != 0) parcel.readInt() else null)
            }

            override fun newArray(size: Int): Array<FullReviewInitialData?> {
                return arrayOfNulls(size)
            }

        }
    }
}
