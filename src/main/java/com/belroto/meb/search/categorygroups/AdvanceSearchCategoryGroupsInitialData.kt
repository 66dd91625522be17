/*
 * Holds the start data for the category-group screen and moves it through a Parcel: tab name,
 * all-selected flag, chosen group id, picked categories and the list of groups. Both lists are
 * written as a count followed by that many records, so writeToParcel and createFromParcel must
 * keep the same field order.
 */
package com.belroto.meb.search.categorygroups

import android.os.Parcel
import android.os.Parcelable
import com.belroto.meb.search.StoreCategoryGroupModel
import com.belroto.meb.search.StoreCategoryModel

data class AdvanceSearchCategoryGroupsInitialData(
    val tabName: String,
    val isSelectedAllCategoriesInGroup: Boolean,
    val selectedGroupId: Int,
    val selectedCategories: List<StoreCategoryModel>,
    val categoryGroups: List<StoreCategoryGroupModel>
) : Parcelable
{
    // Any id of zero or below means no group is chosen, so 0 and -1 both count as none.
    fun hasNoSelectedGroup() = (this.selectedGroupId <= 0)

    fun hasSelectedGroup() = !hasNoSelectedGroup()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeString(tabName)
        parcel.writeInt(if (isSelectedAllCategoriesInGroup) 1 else 0)
        parcel.writeInt(selectedGroupId)

        parcel.writeInt(selectedCategories.size)
        for (selectedCategoryModel in selectedCategories)
        {
            selectedCategoryModel.writeToParcel(parcel, 0)
        }

        parcel.writeInt(categoryGroups.size)
        for (storeCategoryGroupModel in categoryGroups)
        {
            storeCategoryGroupModel.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<AdvanceSearchCategoryGroupsInitialData>
    {
        override fun createFromParcel(parcel: Parcel): AdvanceSearchCategoryGroupsInitialData
        {
            val tabName = parcel.readString()!!
            val isSelectedAllCategoriesInGroup = parcel.readInt() != 0
            val selectedGroupId = parcel.readInt()

            // [selectedCategories]

            var i = parcel.readInt()
            // The count read just above sizes the list and drives the loop. A count of 0 leaves
            // the list empty and reads nothing more for it.
            val selectedCategories = ArrayList<StoreCategoryModel>(i)
            while (i != 0)
            {
                selectedCategories.add(StoreCategoryModel.CREATOR.createFromParcel(parcel))
                --i
            }

            // [categoryGroups]

            var j = parcel.readInt()
            // Group records follow straight after the last category record, so a wrong category
            // count would shift every group read after it.
            val categoryGroups = ArrayList<StoreCategoryGroupModel>(j)
            while (j != 0)
            {
                categoryGroups.add(StoreCategoryGroupModel.CREATOR.createFromParcel(parcel))
                --j
            }

            return AdvanceSearchCategoryGroupsInitialData(tabName,
                isSelectedAllCategoriesInGroup,
                selectedGroupId,
                selectedCategories,
                categoryGroups)
        }

        override fun newArray(size: Int): Array<AdvanceSearchCategoryGroupsInitialData?> = arrayOfNulls(size)
    }

}
