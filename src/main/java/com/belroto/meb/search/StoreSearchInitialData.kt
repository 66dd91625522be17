/*
 * Bundles the starting options for the store search screen into a Parcelable: start tab, initial
 * query, bundle and exact-keyword flags, an optional tag and a preselected category group.
 * writeToParcel and createFromParcel walk these fields in one fixed order, so any field added or
 * moved must be changed in both.
 */
package com.belroto.meb.search

import android.os.Parcel
import android.os.Parcelable

data class StoreSearchInitialData(
    val startTab: String = "all",
    val initialSearchValue: String = "",
    val isBundle: Boolean,
    val exactKeyword: Boolean = false,
    val initialSearchTagValue: SearchTagInitialData? = null,
    val initialAdvanceSearchSelectCategoryGroupId: Int = 0
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startTab)
        parcel.writeString(initialSearchValue)
        // Booleans are written as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (isBundle) 1 else 0)
        parcel.writeInt(if (exactKeyword) 1 else 0)
        // A 1 marker comes before the tag's own id and name. A 0 marker means no tag data follows,
        // which tells the reader whether to consume those fields.
        if (initialSearchTagValue != null) {
            parcel.writeInt(1)
            initialSearchTagValue.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(initialAdvanceSearchSelectCategoryGroupId)
    }

    companion object CREATOR : Parcelable.Creator<StoreSearchInitialData> {
        override fun createFromParcel(parcel: Parcel): StoreSearchInitialData {
            // Kotlin evaluates named arguments in the order they are written, which keeps these
            // reads lined up with writeToParcel.
            return StoreSearchInitialData(
                startTab = parcel.readString()!!,
                initialSearchValue = parcel.readString()!!,
                isBundle = parcel.readInt() != 0,
                exactKeyword = parcel.readInt() != 0,
                initialSearchTagValue = if (parcel.readInt() != 0) {
                    SearchTagInitialData.createFromParcel(parcel)
                } else {
                    null
                },
                initialAdvanceSearchSelectCategoryGroupId = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<StoreSearchInitialData?> {
            return arrayOfNulls(size)
        }
    }

}
