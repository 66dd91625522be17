/*
 * Handles the reading format dialog's EPUB and PDF choices. When the bound checkBox is checked,
 * the choice is saved as the preferred reading format before it is passed to onFileTypeSelected.
 */
package com.belroto.meb.view.dialog

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.databinding.ObservableBoolean
import unnamed.ContentFormat
import unnamed.ServiceLocator

class PreferredReadingFormatPresenter(
    val onFileTypeSelected: (ContentFormat) -> Unit
) {
    /**
     * This starts unchecked, so no preference is saved unless the user ticks the box before
     * choosing a format.
     */
    val checkBox = ObservableBoolean(false)

    fun onSelectEPUB(view: AppCompatCheckBox) {
        if (checkBox.get()) {
            // Remembers EPUB as the preferred file type
            ServiceLocator.settingManager.setPreferredReadingFormat(2)
        }

        onFileTypeSelected(ContentFormat.EPUB)
    }

    fun onSelectPDF(view: AppCompatCheckBox) {
        if (checkBox.get()) {
            // Remembers PDF as the preferred file type
            ServiceLocator.settingManager.setPreferredReadingFormat(1)
        }
        onFileTypeSelected(ContentFormat.PDF)
    }
}
