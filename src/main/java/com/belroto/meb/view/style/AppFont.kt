/*
 * Groups font asset paths by weight (regular and bold) under named sets such as NOTO_SANS.
 */
package com.belroto.meb.view.style

class AppFont {

    class Path(
        val regular: String,
        val bold: String
    )

    companion object {
        val NOTO_SANS = Path(
            regular = "fonts/NotoSansThai-Medium.ttf",
            bold = "fonts/NotoSansThai-Medium.ttf"
        )
    }
}
