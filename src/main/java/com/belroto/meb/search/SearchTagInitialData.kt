/*
 * Carries a tag id and tag name as a Parcelable. writeToParcel writes the id and then the name,
 * and the Parcel constructor reads them back in that same order, so the two must change together.
 */
package com.belroto.meb.search

import android.os.Parcel
import android.os.Parcelable

data class SearchTagInitialData(val tagId: Int, val tagName: String): Parcelable {

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeInt(tagId)
        parcel.writeString(tagName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchTagInitialData> {
        override fun createFromParcel(parcel: Parcel): SearchTagInitialData {
            return SearchTagInitialData(parcel)
        }

        override fun newArray(size: Int): Array<SearchTagInitialData?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!) {
    }

}
