/*
 * Carries a series' id, name and completed flag between Android components as a Parcelable;
 * writeToParcel and the nested creator must handle the fields in the same order: id, then name,
 * then the flag as an int.
 */
package com.belroto.meb.store.bookdetail

import android.os.Parcel
import android.os.Parcelable

class DetailSeriesInitialData(
    val seriesId: Int,
    val seriesName: String,
    val completed: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(seriesId)
        parcel.writeString(seriesName)
        // The flag travels as 1 or 0, and createFromParcel reads any nonzero int back as true.
        parcel.writeInt(if (completed) 1 else 0)
    }

    class SeriesCreator: Parcelable.Creator<DetailSeriesInitialData> {
        override fun createFromParcel(`in`: Parcel): DetailSeriesInitialData {
            return DetailSeriesInitialData(
                `in`.readInt(),
                `in`.readString()!!,
                `in`.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DetailSeriesInitialData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailSeriesInitialData> = SeriesCreator()
    }
}
