/*
 * A PageView with a fresh StructPresenter and default crop metrics that hides its loading
 * indicator and draws no tiles.
 */
package com.belroto.meb.reader.pdf.view

import android.graphics.Bitmap
import android.graphics.Point
import com.belroto.meb.ASKActivity
import unnamed.CropMetrics

internal class DummyPageView(
    c: ASKActivity,
    parentSize: Point
) : PageView(
    c,
    parentSize,
    false,
    StructPresenter(),
    CropMetrics(),
    null
) {
    override fun beginLoadingPage(page: Int, force: Boolean) {
        super.beginLoadingPage(page, force)
        // Called after super so the indicator ends hidden whatever the base load did.
        hideLoadingIndicator()
    }

    override fun drawTile(
        page: Int,
        bitmap: Bitmap,
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        scale: Int,
        tile: Int
    ) {
    }
}
