/*
 * Finds the content area of a page bitmap by sampling a background color and scanning inward for
 * the first pixels that differ from it, then keeps that area as percentages. updatePercents runs
 * calculateAutoCrop and turns the returned Rect into the four percent fields, and the get*Ratio
 * methods read those fields. Until updatePercents gets a non-null bitmap, the fields stay 0.
 * calculateAutoCrop works on a copy resized so its shorter side is 100 pixels, then maps its
 * result back to page pixels.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect

class CropMetrics {

    /**
     * Left and top are crop offsets as a percent of page size. Width and height are page size as a
     * percent of crop size, so they are usually 100 or more.
     */
    var leftPercent = 0f
    var topPercent = 0f
    var widthPercent = 0f
    var heightPercent = 0f

    fun updatePercents(bitmap: Bitmap?, bitmapConfig: Bitmap.Config) {
        bitmap?.let {
            val rect = calculateAutoCrop(it, bitmapConfig)
            try {
                // For example, an 800-pixel-wide page with a 640-pixel-wide crop gives 125, and a
                // crop left of 80 gives a leftPercent of 10.
                widthPercent = 100f * it.width / rect.width()
                heightPercent = 100f * it.height / rect.height()
                leftPercent = 100f * rect.left / it.width
                topPercent = 100f * rect.top / it.height
            } catch (e: ArithmeticException) {
                if (rect.width() == 0)
                    widthPercent = 102f
                if (rect.height() == 0) heightPercent = 102f
                if (rect.left == 0) leftPercent = 0f
            }
        }
    }

    fun calculateAutoCrop(pageBitmap: Bitmap, bitmapConfig: Bitmap.Config): Rect {
        val pageWidth = pageBitmap.width
        val pageHeight = pageBitmap.height
        GlobalState.logDebugTagged("CalculateAutoCrop", "page size width = $pageWidth , height = $pageHeight")
        val resizeHeight: Int
        val resizeWidth: Int
        // The shorter side becomes 100. For example, an 800x1200 page resizes to 100x150, and a
        // 1200x800 page resizes to 150x100.
        if (pageHeight > pageWidth) {
            resizeWidth = 100
            resizeHeight = (100 * (pageHeight.toFloat() / pageWidth.toFloat())).toInt()
        } else {
            resizeWidth = (100 * (pageWidth.toFloat() / pageHeight.toFloat())).toInt()
            resizeHeight = 100
        }
        GlobalState.logDebugTagged("CalculateAutoCrop", "resized page width = $resizeWidth , height = $resizeHeight")

        val resizedPageBitmap = BitmapDecoder.resize(pageBitmap, resizeHeight, resizeWidth, bitmapConfig)
        // Each scan stops a quarter of the way in, so no single margin can be wider than a quarter
        // of its side.
        val leftEndLimit = resizeWidth / 4
        val topEndLimit = resizeHeight / 4
        val rightStartLimit = resizeWidth * 3 / 4
        val bottomStartLimit = resizeHeight * 3 / 4
        // Two samples from the top row must agree to be taken as the background color
        val pixel_01 = resizedPageBitmap.getPixel(1, 1)
        val pixel_02 = resizedPageBitmap.getPixel(resizeWidth / 2 - 2, 1)
        // Samples must agree within 10 per channel, but scanned pixels count as content only
        // beyond 16, so a slightly noisy background is still read as background.
        if ((Math.abs(Color.red(pixel_01) - Color.red(pixel_02)) < 10) && Math.abs(Color.green(pixel_01) - Color.green(pixel_02)) < 10 && Math.abs(Color.blue(pixel_01) - Color.blue(pixel_02)) < 10) {
            var right = resizeWidth - 1
            var bottom = resizeHeight - 1
            val bgRed = Color.red(pixel_01)
            val bgGreen = Color.green(pixel_01)
            val bgBlue = Color.blue(pixel_01)
            GlobalState.logDebugTagged("CalculateAutoCrop", "bgred = $bgRed , bggreen = $bgGreen , bgblue = $bgBlue")

            // Scan inward from each edge until a pixel differs from the background color
            var stop = false
            var y = 1
            // Stays 0 when the top quarter holds no content. Otherwise one row above the first
            // differing row is kept as margin.
            var top = 0
            while (y < topEndLimit && !stop) {
                var x = 1
                // right is still resizeWidth - 1 here, so the first and last columns are never
                // tested.
                while (x < right) {
                    val pixel = resizedPageBitmap.getPixel(x, y)
                    if (Math.abs(bgRed - Color.red(pixel)) > 16 || Math.abs(bgGreen - Color.green(pixel)) > 16 || Math.abs(bgBlue - Color.blue(pixel)) > 16) {
                        top = y - 1
                        stop = true
                        break
                    }
                    x++
                }
                y++
            }

            stop = false
            var x = 1
            var left = 0
            while (x < leftEndLimit && !stop) {
                y = 1
                // bottom is still resizeHeight - 1 here because the bottom scan runs later.
                while (y < bottom) {
                    val pixel = resizedPageBitmap.getPixel(x, y)
                    if (Math.abs(bgRed - Color.red(pixel)) > 16 || Math.abs(bgGreen - Color.green(pixel)) > 16 || Math.abs(bgBlue - Color.blue(pixel)) > 16) {
                        left = x - 1
                        stop = true
                        break
                    }
                    y++
                }
                x++
            }

            stop = false
            y = resizeHeight - 2
            while (y > bottomStartLimit && !stop) {
                var x = 1
                while (x < right) {
                    val pixel = resizedPageBitmap.getPixel(x, y)
                    if (Math.abs(bgRed - Color.red(pixel)) > 16 || Math.abs(bgGreen - Color.green(pixel)) > 16 || Math.abs(bgBlue - Color.blue(pixel)) > 16) {
                        // One row below the content is kept. If no content is found, bottom stays
                        // resizeHeight - 1.
                        bottom = y + 1
                        stop = true
                        break
                    }
                    x++
                }
                y--
            }

            stop = false
            x = resizeWidth - 2
            while (x > rightStartLimit && !stop) {
                y = 1
                while (y < resizeHeight - 1) {
                    val pixel = resizedPageBitmap.getPixel(x, y)
                    if (Math.abs(bgRed - Color.red(pixel)) > 16 || Math.abs(bgGreen - Color.green(pixel)) > 16 || Math.abs(bgBlue - Color.blue(pixel)) > 16) {
                        // One column right of the content is kept. If no content is found, right
                        // stays resizeWidth - 1.
                        right = x + 1
                        stop = true
                        break
                    }
                    y++
                }
                x--
            }

            // Scale the offsets found on the resized bitmap back to the page size
            val diffX = pageWidth.toFloat() / resizeWidth
            val diffY = pageHeight.toFloat() / resizeHeight

            // Floor on top and left and ceil on bottom and right round the crop outward. For
            // example, with a scale of 8, top 5 maps to 40 and bottom 140 maps to 1120.
            val actualTopOffset = Math.floor(top * diffY.toDouble()).toInt()
            val actualBottomOffset = Math.ceil(bottom * diffY.toDouble()).toInt()
            val actualLeftOffset = Math.floor(left * diffX.toDouble()).toInt()
            val actualRightOffset = Math.ceil(right * diffX.toDouble()).toInt()

            GlobalState.logDebugTagged("CalculateAutoCrop", "actualTopOffset = $actualTopOffset actualBottomOffset = $actualBottomOffset actualLeftOffset = $actualLeftOffset actualRightOffset = $actualRightOffset")
            return Rect(actualLeftOffset, actualTopOffset, actualRightOffset, actualBottomOffset)
        }
        GlobalState.logDebugTagged("CalculateAutoCrop", "Unable to find bg color since sample pixels are too different in color")
        // Falls back to the whole page when the two samples do not settle a background color.
        return Rect(0, 0, pageWidth, pageHeight)
    }

    /**
     * Adds 2 percentage points to the top offset, so a topPercent of 10 gives 0.12.
     */
    fun getTopRatio() = (topPercent + 2) / 100
    fun getLeftRatio() = leftPercent / 100
    /**
     * Horizontal uses heightPercent as it is. Otherwise widthPercent gains 2 points, so 125 gives
     * 1.27.
     */
    fun getCropRatio(isHorizontal: Boolean) = (if (isHorizontal) heightPercent else (widthPercent + 2)) / 100
}
