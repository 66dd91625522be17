/*
 * Holds bookmark dialog state: a select mode flag plus two list adapters, the secondary one used
 * when AppConfig.isEink is set and the primary one otherwise. selectAll sets the flag, applies the
 * same selection to each bookmark item in the chosen adapter and redraws it. Only selectMode is
 * written to the parcel, so both adapters are null after restoring.
 */
package com.belroto.meb.reader.bookmark.model

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.dorvoza.dialog.fragmentdialog.BaseFragmentDialogViewModel
import unnamed.AppConfig
import unnamed.BookmarkAdapterItem

class ReaderBookmarkViewModel : BaseFragmentDialogViewModel {

    var primaryAdapter: BindableRecyclerViewAdapter? = null
    var secondaryAdapter: BindableRecyclerViewAdapter? = null
    val selectMode = ObservableBoolean(false)

    fun selectAll(isSelect: Boolean) {
        selectMode.set(isSelect)
        if (AppConfig.isEink) {
            secondaryAdapter?.let {
                it.items.forEach { item ->
                    val vf = if (item is BookmarkAdapterItem) item else null
                    // When selecting, an item that was unselected first gets its displayLabel
                    // reset from label; deselecting leaves displayLabel unchanged, and items that
                    // are not BookmarkAdapterItem are skipped.
                    if (vf?.selected?.get() == false && isSelect) {
                        vf.displayLabel.set(vf.label.get())
                    }
                    vf?.selected?.set(isSelect)
                }
                it.notifyDataSetChanged()
            }
        } else {
            primaryAdapter?.let {
                it.items.forEach { item ->
                    val vf = if (item is BookmarkAdapterItem) item else null
                    if (vf?.selected?.get() == false && isSelect) {
                        vf.displayLabel.set(vf.label.get())
                    }
                    vf?.selected?.set(isSelect)
                }
                it.notifyDataSetChanged()
            }
        }
    }

    constructor()

    constructor(parcel: Parcel) : this() {
        // Reads the one byte that writeToParcel writes; any nonzero value restores select mode.
        selectMode.set(parcel.readByte() != 0.toByte())
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (selectMode.get()) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = BookmarkCreator()

    }

    class BookmarkCreator : Parcelable.Creator<ReaderBookmarkViewModel> {
        override fun createFromParcel(parcel: Parcel): ReaderBookmarkViewModel = ReaderBookmarkViewModel(parcel)

        override fun newArray(size: Int): Array<ReaderBookmarkViewModel?> = arrayOfNulls(size)
    }

}
