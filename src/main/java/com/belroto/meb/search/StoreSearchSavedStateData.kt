/*
 * Saves a search tab index as a Parcelable holding a single int that defaults to 0. The CREATOR is
 * exposed as a static field through @JvmField, which is where Android's Parcel machinery looks for
 * it.
 */
package com.belroto.meb.search

import android.os.Parcel
import android.os.Parcelable

data class StoreSearchSavedStateData(
    val tabIndex: Int = 0
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(tabIndex)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreSearchSavedStateData> = object : Parcelable.Creator<StoreSearchSavedStateData> {
            override fun createFromParcel(source: Parcel): StoreSearchSavedStateData {
                return StoreSearchSavedStateData(source)
            }

            override fun newArray(size: Int): Array<StoreSearchSavedStateData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads back the one int written by writeToParcel, so a parcel from writeToParcel restores the
     * same tab index.
     */
    constructor(source: Parcel) : this(
        source.readInt()) {
    }
}
