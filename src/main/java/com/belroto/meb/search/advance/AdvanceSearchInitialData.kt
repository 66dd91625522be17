/*
 * Carries the starting settings of the advanced search screen between Android components as a
 * Parcelable. writeToParcel flattens the fields into the parcel in a fixed order. Booleans go as
 * 0/1 ints, each list as a count followed by its elements, and the content type as its enum name.
 * ParcelCreator.createFromParcel reads them back in exactly that order, and the CREATOR field is
 * where Android looks to rebuild instances.
 */
package com.belroto.meb.search.advance

import android.os.Parcel
import android.os.Parcelable

import com.belroto.meb.search.StoreCategoryGroupModel
import com.belroto.meb.search.StoreCategoryModel

import unnamed.TypeFilter

class AdvanceSearchInitialData(
    val tabName: String,
    val startIndex: Int,
    val pageSize: Int,
    val sortOrder: Int,
    val priceLimit: Int,
    val isShowFreeOnly: Boolean,
    val viewMode: Int,
    val isEnableFilter: Boolean,
    val resultLimit: Int,
    val isSortAscending: Boolean,
    val selectedCategories: List<StoreCategoryModel>,
    val categoryGroups: List<StoreCategoryGroupModel>,
    val selectedContentType: TypeFilter
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes is the parcel format: any added, removed or reordered write must be
     * mirrored in createFromParcel, or every later field is read out of place.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tabName)
        parcel.writeInt(startIndex)
        parcel.writeInt(pageSize)
        parcel.writeInt(sortOrder)
        parcel.writeInt(priceLimit)
        // The reader treats any nonzero int as true, so only 0 reads back as false.
        parcel.writeInt(if (this.isShowFreeOnly) 1 else 0)
        parcel.writeInt(viewMode)
        parcel.writeInt(if (this.isEnableFilter) 1 else 0)
        parcel.writeInt(resultLimit)
        parcel.writeInt(if (this.isSortAscending) 1 else 0)
        // The count goes before the elements so the reader knows how many to read back; an empty
        // list writes just 0.
        parcel.writeInt(selectedCategories.size)
        val categoriesIterator = selectedCategories.iterator()
        while (categoriesIterator.hasNext()) {
            categoriesIterator.next().writeToParcel(parcel, 0)
        }
        parcel.writeInt(categoryGroups.size)
        val categoryGroupsIterator = categoryGroups.iterator()
        while (categoryGroupsIterator.hasNext()) {
            categoryGroupsIterator.next().writeToParcel(parcel, 0)
        }
        // The enum travels by its name, so renaming a TypeFilter constant breaks reading a parcel
        // written before the rename. valueOf throws on an unknown name.
        parcel.writeString(selectedContentType.name)
    }

    class ParcelCreator : android.os.Parcelable.Creator<AdvanceSearchInitialData> {
        override fun createFromParcel(parcel: Parcel): AdvanceSearchInitialData {
            // The !! throws NullPointerException if the parcel holds null here.
            val readString = parcel.readString()!!
            val readInt = parcel.readInt()
            val readInt2 = parcel.readInt()
            val readInt3 = parcel.readInt()
            val readInt4 = parcel.readInt()
            val z = parcel.readInt() != 0
            val readInt5 = parcel.readInt()
            val z2 = parcel.readInt() != 0
            val readInt6 = parcel.readInt()
            val z3 = parcel.readInt() != 0
            val size = parcel.readInt()
            val arrayList = ArrayList<StoreCategoryModel>(size)
            // The loop runs exactly size times: a size of 3 reads three categories, and 0 reads
            // none, leaving the list empty.
            for (i in size downTo 1) {
                arrayList.add(StoreCategoryModel.CREATOR.createFromParcel(parcel))
            }
            val size2 = parcel.readInt()
            val arrayList2 = ArrayList<StoreCategoryGroupModel>(size2)
            for (i2 in size2 downTo 1) {
                arrayList2.add(StoreCategoryGroupModel.CREATOR.createFromParcel(parcel))
            }
            return AdvanceSearchInitialData(
                readString, readInt, readInt2, readInt3, readInt4, z, readInt5, z2, readInt6, z3,
                arrayList, arrayList2, TypeFilter.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<AdvanceSearchInitialData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdvanceSearchInitialData> = ParcelCreator()
    }
}
