/*
 * A Parcelable category with an id and a name, written as an int then a string and read back in
 * that order by the private Parcel constructor.
 */
package com.belroto.meb.search

import android.os.Parcel
import android.os.Parcelable

data class StoreCategoryModel(
    val id: Int,
    val name: String
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    /**
     * StoreCategoryGroupModel calls createFromParcel directly to read each nested category from
     * the shared parcel.
     */
    companion object CREATOR : Parcelable.Creator<StoreCategoryModel> {
        override fun createFromParcel(parcel: Parcel): StoreCategoryModel {
            return StoreCategoryModel(parcel)
        }

        override fun newArray(size: Int): Array<StoreCategoryModel?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    )

}
