package com.belroto.meb.business.store.model.cache

import android.os.Parcel
import android.os.Parcelable
import unnamed.Config
import unnamed.StoreCategory
import unnamed.orDefault

/**
 * Parcelable wrapper around a single string key; the parcel holds only that string.
 */
class CacheValue(val data: String) : Parcelable
{
    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<CacheValue> = object : Parcelable.Creator<CacheValue>
        {
            override fun createFromParcel(source: Parcel): CacheValue
            {
                return CacheValue(source)
            }

            override fun newArray(size: Int): Array<CacheValue?>
            {
                return arrayOfNulls(size)
            }
        }

        val ALL = of("all")

        val CODE_12 = of("12")
        val CODE_148 = of("148")
        val CODE_226 = of("226")
        val CODE_217 = of("217")
        val CODE_229 = of("229")
        val CODE_230 = of("230")

        val CODE_GROUP13_ALT = of(StoreCategory.group13Alt.id.toString())
        val CODE_GROUP8 = of(StoreCategory.group8.id.toString())
        val CODE_GROUP16 = of(StoreCategory.group16.id.toString())
        val CODE_PRIMARY = of(StoreCategory.primary.id.toString())
        val CODE_ROOT = of(StoreCategory.secondary.id.toString())
        val CODE_DEFAULT = of(Config.buildCode.toString())

        fun of(data: String): CacheValue
        {
            return CacheValue(data)
        }

        // Returns the shared ALL instance for the "all" key so callers get the same object; any
        // other string gets a new instance.
        fun fromValue(data: String): CacheValue
        {
            return if (data == ALL.data) ALL else of(data)
        }
    }

    // A null string read from the parcel is replaced through orDefault, so data is never null
    // after unparceling.
    constructor(source: Parcel) : this(source.readString().orDefault())

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(data)
    }

    override fun describeContents(): Int
    {
        return 0
    }

}
