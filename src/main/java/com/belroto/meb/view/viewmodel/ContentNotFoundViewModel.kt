/*
 * Observable state for a not-found view: a visibility flag, a main and a detail message, and an
 * image chosen by type. Null messages fall back to localized default strings, and the image is
 * resolved once at construction, so changing it later means setting imageNotFound directly.
 */
package com.belroto.meb.view.viewmodel

import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import com.belroto.meb.R
import androidx.databinding.ObservableField
import unnamed.LocalizationHelper
import unnamed.DisplayUtils

open class ContentNotFoundViewModel(
        mainMessage: String? = null,
        detailMessage: CharSequence? = null,
        type: ContentNotFoundType
) : BaseObservable() {
    constructor(type: ContentNotFoundType): this(null, null, type)
    constructor(mainMessage: String?, type: ContentNotFoundType): this(mainMessage, null, type)

    val isShowing = ObservableBoolean(false)
    val mainMessage = ObservableField(mainMessage
            ?: LocalizationHelper.getString(R.string.sorry_title))
    val detailMessage = ObservableField(detailMessage
            ?: LocalizationHelper.getString(R.string.not_found_title))
    val imageNotFound = ObservableField(getDrawableFromType(type))

    /**
     * The when is exhaustive over the sealed type, so adding a type stops compilation until a
     * branch is added; Download reuses the shelf image.
     */
    fun getDrawableFromType(type: ContentNotFoundType): Drawable = when (type) {
        ContentNotFoundType.Shelf -> DisplayUtils.getDrawable(R.drawable.not_found_type_shelf)
        ContentNotFoundType.Store -> DisplayUtils.getDrawable(R.drawable.not_found_type_store)
        ContentNotFoundType.Download -> DisplayUtils.getDrawable(R.drawable.not_found_type_shelf)
    }
}
