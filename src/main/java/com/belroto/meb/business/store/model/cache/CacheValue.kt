/*
 * Wraps one string key in a Parcelable, so it can be passed in a Parcel and rebuilt from it, and
 * keeps shared instances for fixed keys and for keys taken from CategoryGroupId and Config.
 * writeToParcel and the Parcel constructor write and read that single string, and CREATOR uses the
 * constructor to rebuild instances. fromValue and its aliases return the shared ALL instance for
 * "all" and a new instance for any other string.
 */
package com.belroto.meb.business.store.model.cache

import android.os.Parcel
import android.os.Parcelable
import unnamed.Config2 as Config
import unnamed.CategoryGroupId
import unnamed.orDefault

class CacheValue(val data: String) : Parcelable
{
    companion object
    {
        // @JvmField exposes CREATOR as a plain static field, which is where Android looks for a
        // Parcelable's creator.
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

        val code12 = of("12")
        val code148 = of("148")
        val code226 = of("226")
        val code217 = of("217")
        val code229 = of("229")
        val code230 = of("230")

        // These keys are computed once, when the companion object is first initialized, from the
        // values CategoryGroupId and Config hold at that moment.
        val codeN = of(CategoryGroupId.getGroup13Extra().id.toString())
        val codeO = of(CategoryGroupId.getGroup8().id.toString())
        val codeP = of(CategoryGroupId.getGroup16().id.toString())
        val codeQ = of(CategoryGroupId.primary.id.toString())
        val codeRoot = of(CategoryGroupId.secondary.id.toString())
        val codeDefault = of(Config.buildCode.toString())

        fun of(data: String): CacheValue
        {
            return CacheValue(data)
        }

        fun createDefault(): CacheValue = codeDefault
        fun defaultValue(): CacheValue = codeDefault
        fun getDefault(): CacheValue = codeDefault
        fun fromCode(data: String): CacheValue = fromValue(data)
        fun fromString(data: String): CacheValue = fromValue(data)
        fun parse(data: String): CacheValue = fromValue(data)

        fun fromValue(data: String): CacheValue
        {
            // CacheValue is not a data class, so == compares identity: "all" maps to ALL itself,
            // while fromValue("12") is a new object that is not == code12.
            return if (data == ALL.data) ALL else of(data)
        }
    }

    /** The key as the requests and the category pages read it. */
    val value: String get() = data
    fun value(): String = data
    val id: String get() = data
    val categoryId: String get() = data

    // readString may return null; orDefault supplies the non-null String the primary constructor
    // needs.
    constructor(source: Parcel) : this(source.readString().orDefault())

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(data)
    }

    override fun describeContents(): Int
    {
        // Zero declares that the parcel holds no file descriptors.
        return 0
    }

}
