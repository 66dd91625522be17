/*
 * Holds a named group of StoreCategoryModel entries and flattens it into a Parcel as id, name,
 * category count, then each category's own fields. The private Parcel constructor reads the same
 * sequence. It uses the count to know how many category records follow, so writer and reader must
 * stay in step.
 */
package com.belroto.meb.search

import android.os.Parcel
import android.os.Parcelable

data class StoreCategoryGroupModel(
    val id: Int,
    val name: String,
    val categories: List<StoreCategoryModel>): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        // The size prefix is what tells the reader when to stop; with two categories the parcel
        // holds id, name, 2, then two id/name pairs.
        parcel.writeInt(categories.size)
        for (categoryModel in categories) {
            categoryModel.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<StoreCategoryGroupModel> {
        override fun createFromParcel(parcel: Parcel): StoreCategoryGroupModel {
            return StoreCategoryGroupModel(parcel)
        }

        override fun newArray(size: Int): Array<StoreCategoryGroupModel?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        ArrayList<StoreCategoryModel>().apply {
            var categorySize = parcel.readInt()
            // Counts down to zero, so an empty list writes 0 and reads back as an empty ArrayList.
            while (categorySize != 0) {
                add(StoreCategoryModel.createFromParcel(parcel))
                categorySize --
            }
        }
    )

}
