/*
 * Holds the state of a color-picker dialog. It builds ten color rows and, at construction, shows
 * the row that matches the current palette color; a tap then moves that shown state to a single
 * row. The adapter is built over the same colorItems list object, so show and hide calls act on
 * the rows it holds. Only the color count and the current color are parceled, and the rows and
 * their selection are rebuilt from these two values on restore.
 */
package com.belroto.meb.store.shortcut.settingshortcut.selectcolordialog

import android.os.Parcel
import android.os.Parcelable
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.IBaseRecyclerViewViewmodelDialogFragment
import unnamed.ColorPalette
import unnamed.ColorShortcutItem

class DialogSelectColorViewModel(private val colorSize: Int, private val currentSelectColor: ColorPalette) : IBaseRecyclerViewViewmodelDialogFragment, Parcelable {

    override fun describeContents() = 0

    /**
     * Each row receives colorSize as its colorIndex, whatever its palette position.
     */
    val colorItems = listOf(
        ColorShortcutItem(ColorPalette.COLOR_1.colorHexCode, colorIndex = colorSize),
        ColorShortcutItem(ColorPalette.COLOR_2.colorHexCode, colorIndex = colorSize),
        ColorShortcutItem(ColorPalette.COLOR_3.colorHexCode, colorIndex = colorSize),
        ColorShortcutItem(ColorPalette.COLOR_4.colorHexCode, colorIndex = colorSize),
        ColorShortcutItem(ColorPalette.COLOR_5.colorHexCode, colorIndex = colorSize),
        ColorShortcutItem(ColorPalette.COLOR_6.colorHexCode, colorIndex = colorSize),
        ColorShortcutItem(ColorPalette.COLOR_7.colorHexCode, colorIndex = colorSize),
        ColorShortcutItem(ColorPalette.COLOR_8.colorHexCode, colorIndex = colorSize),
        ColorShortcutItem(ColorPalette.COLOR_9.colorHexCode, colorIndex = colorSize),
        ColorShortcutItem(ColorPalette.COLOR_10.colorHexCode, colorIndex = colorSize)
    )

    val adapter = BindableRecyclerViewAdapter(colorItems)

    /**
     * Shows the first row whose hex code equals the current color; if no row matches, every row
     * keeps its initial state.
     */
    init{
        colorItems.firstOrNull {
            it.colorHexCode == currentSelectColor.colorHexCode
        }?.show()
    }

    /**
     * Compares by hex code: the matching row is shown and every other row is hidden, so exactly
     * the rows with that code stay marked.
     */
    fun selectColorItem(item: ColorShortcutItem){
        colorItems.forEach {
            if (it.colorHexCode == item.colorHexCode){
                it.show()
            } else it.hide()
        }
    }

    override fun setPresenter(presenter: Any) {
        adapter.setPresenter(presenter)
    }
    // region parcelable interface
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The write order must match the Parcel constructor, which reads the size first and the
        // ordinal second.
        dest.writeInt(colorSize)
        // Stores the enum ordinal, which the constructor uses to index ColorPalette.values(), so
        // reordering the enum changes which color a parcel restores to.
        writeInt(currentSelectColor.ordinal)
    }

    constructor(source: Parcel): this(
            source.readInt(),
            ColorPalette.values()[source.readInt()]
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DialogSelectColorViewModel> = object : Parcelable.Creator<DialogSelectColorViewModel> {
            override fun createFromParcel(source: Parcel): DialogSelectColorViewModel = DialogSelectColorViewModel(source)
            override fun newArray(size: Int): Array<DialogSelectColorViewModel?> = arrayOfNulls(size)
        }
    }
    // endregion parcelable interface
}
