/*
 * Carries a navigation kind and optional integer argument through Android parcels and maps them to
 * a LoadState. The parcel constructor reads the fields in the order writeToParcel writes them, and
 * CREATOR rebuilds instances for the framework.
 */
package com.belroto.meb.myshelf.navigation.model

import android.os.Parcel
import android.os.Parcelable
import unnamed.LoadState

class CollectionNavigationData(val navigationKind: Int, val navigationArgument: Int?) : Parcelable {

    constructor(source: Parcel) : this(
            source.readInt(),
            source.readValue(Int::class.java.classLoader) as Int?

    )

    // Kinds 2 and 3 map to fixed states; any other kind resolves to progress when an argument is present.
    fun resolveDestination(): LoadState? {
        // For example, kind 5 with argument 40 yields Progress(40), while kind 5 with no argument
        // yields null.
        return when(navigationKind) {
            2 -> LoadState.Loading
            3 -> LoadState.Idle
            else -> navigationArgument?.let { LoadState.Progress(navigationArgument) }
        }

    }



    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(navigationKind)
        dest.writeValue(navigationArgument)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionNavigationData> = object : Parcelable.Creator<CollectionNavigationData> {
            override fun createFromParcel(source: Parcel): CollectionNavigationData = CollectionNavigationData(source)
            override fun newArray(size: Int): Array<CollectionNavigationData?> = kotlin.arrayOfNulls(size)
        }
    }
}
