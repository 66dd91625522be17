/*
 * Wraps a single bitmap as a Drawable; setAlpha only records its value in alphaVal, and getOpacity
 * reports OPAQUE whatever alpha was set.
 */
package com.belroto.meb.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class CustomBitmapDrawable(private val bitmap: Bitmap) : Drawable() {
    private var alphaVal = 255

    override fun draw(canvas: Canvas) {
        val rect = this.bounds
        val dr = BitmapDrawable(bitmap)
    }

    override fun setAlpha(alpha: Int) {
        alphaVal = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {

    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }
}
