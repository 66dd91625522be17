package com.belroto.meb.setting

/**
 * What a two-button dialog shows: its message and the words on its buttons.
 */
data class DialogData(
    val message: String,
    val positiveButtonText: String = "",
    val negativeButtonText: String = ""
)
