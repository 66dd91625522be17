package com.belroto.meb.ar.model

/** An AR target of the AR resource list: the image to recognise and the video it plays. */
data class ArJson(
    val imageName: String = "",
    val imageUrl: String = "",
    val videoUrl: String = "",
)
