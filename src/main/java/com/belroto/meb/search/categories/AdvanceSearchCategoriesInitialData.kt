/*
 * Carries the data the category screen starts with across a Parcel: one category group, the
 * categories already picked in it, a tab name and an all-selected flag. These are written and read
 * back in one fixed order.
 */
package com.belroto.meb.search.categories

import android.os.Parcel
import android.os.Parcelable
import com.belroto.meb.search.StoreCategoryGroupModel
import com.belroto.meb.search.StoreCategoryModel

class AdvanceSearchCategoriesInitialData(
    val groupModel: StoreCategoryGroupModel,
    val selectedCategories: List<StoreCategoryModel>,
    val tabName: String,
    val isSelectedAllCategoriesInGroup: Boolean
) : Parcelable
{
    override fun describeContents() = 0

    // Field order here must match createFromParcel exactly. The list is written as its count
    // followed by each category, so a stored count of 2 makes the reader consume two category
    // records.
    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        groupModel.writeToParcel(parcel, 0)
        parcel.writeInt(selectedCategories.size)
        for (categoryModel in selectedCategories)
        {
            categoryModel.writeToParcel(parcel, 0)
        }
        parcel.writeString(tabName)
        parcel.writeInt(if (isSelectedAllCategoriesInGroup) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AdvanceSearchCategoriesInitialData>
    {
        override fun createFromParcel(parcel: Parcel): AdvanceSearchCategoriesInitialData
        {
            val groupModel = StoreCategoryGroupModel.CREATOR.createFromParcel(parcel)
            val size = parcel.readInt()
            val selectedCategories = ArrayList<StoreCategoryModel>(size)
            var i = size
            while (i != 0)
            {
                selectedCategories.add(StoreCategoryModel.CREATOR.createFromParcel(parcel))
                --i
            }
            // The tab name is read before the flag, as they were written, and a stored 0 becomes
            // false.
            return AdvanceSearchCategoriesInitialData(groupModel,
                selectedCategories,
                parcel.readString()!!,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AdvanceSearchCategoriesInitialData?> = arrayOfNulls(size)
    }
}
