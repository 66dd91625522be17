/*
 * Root model that holds the adapter and optional divider drawable that a bindable recycler view is
 * set up with, and lets subclasses supply a scroll listener. Its Parcelable code writes and reads
 * no data, so an instance restored from a parcel has both fields null.
 */
package com.belroto.meb.view.viewmodel

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.view.BindableRecyclerViewAdapter

open class BindableRecyclerviewRootModel() : Parcelable {
    var recyclerViewAdapter: BindableRecyclerViewAdapter? = null
    var dividerDrawable: Drawable? = null

    constructor(recyclerViewAdapter: BindableRecyclerViewAdapter) : this() {
        this.recyclerViewAdapter = recyclerViewAdapter
    }

    constructor(parcel: Parcel) : this() {
    }

    /**
     * The base returns null; subclasses override this to provide a listener.
     */
    open fun getOnScrollListener(): RecyclerView.OnScrollListener? {
        return null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BindableRecyclerviewRootModel> {
        override fun createFromParcel(parcel: Parcel): BindableRecyclerviewRootModel {
            return BindableRecyclerviewRootModel(parcel)
        }

        override fun newArray(size: Int): Array<BindableRecyclerviewRootModel?> {
            return arrayOfNulls(size)
        }
    }
}
