/*
 * Engine interface for an open PDF: rendering regions of a page into a bitmap, page sizes and
 * counts, zoom, annotations and display settings. The companion keeps one process-wide pool of
 * PdfPageRenderer cores. open takes the oldest pooled core made for the same Context and reopens
 * it with the new book, or builds a new core if none is left. recycleCore puts a core back into
 * the pool, and clearReuseCores empties both the pool and PdfPackCache.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Typeface

interface PdfCore {

    fun renderPage(
        pageIndex: Int,
        bitmap: Bitmap?,
        pageWidth: Int,
        pageHeight: Int,
        startX: Int,
        startY: Int,
        width: Int,
        height: Int,
        annotationMode: Int
    )

    fun applyAnnotation(
        content: String,
        author: String,
        subject: String,
        savedStart: Int,
        meta: String,
        currentStart: String
    ): Boolean

    fun applyRenderSettings(
        brightness: String,
        layout: String,
        gaps: String,
        alignment: Int,
        scrollDirection: Int,
        marginScale: Float,
        pageStyle: Typeface
    )

    fun setNightMode(nightMode: Boolean)

    fun getPageSize(pageIndex: Int): PointF?

    fun onDestroy() {}

    fun getPageCount(): Int

    val isEncrypted: Boolean

    fun isDocumentOpen(): Boolean

    fun getMinScale(): Float

    fun getZoomScale(): Float



    companion object {

        /**
         * Shared by every caller, because it lives in the companion object; it is filled only by
         * recycleCore.
         */
        private val reuseCores = ArrayList<PdfPageRenderer>()

        /**
         * There is no duplicate check, so a core recycled twice sits in the pool twice and can be
         * handed out twice.
         */
        fun recycleCore(core: PdfPageRenderer) {
            reuseCores.add(core)
            GlobalState.logDebug("MebPdfCore" + core.hashCode() + " addReuseCore")
        }

        /**
         * Also clears PdfPackCache, so a later open starts with no pooled cores and an empty pack
         * cache.
         */
        fun clearReuseCores() {
            GlobalState.logDebug("PdfCore clearReuseCore")
            reuseCores.clear()
            PdfPackCache.clearCache()
        }

        /**
         * Names map on: bookFileName becomes info, preOptKey becomes oldInfo and optKey becomes
         * password in both takeReusableCore and createCore.
         */
        fun open(
            context: Context,
            filePath: String, bookFileName: String, bookId: Int, haritamax: Int,
            lastPartNumber: Int, preOptKey: String, optKey: String
        ): PdfCore {

            // The elvis calls createCore only when the pool gives no core for this context.
            return takeReusableCore(
                context,
                filePath,
                bookFileName,
                bookId,
                haritamax,
                lastPartNumber,
                preOptKey,
                optKey
            )
                ?: return createCore(
                    context,
                    filePath,
                    bookFileName,
                    bookId,
                    haritamax,
                    lastPartNumber,
                    preOptKey,
                    optKey
                )
        }

        private fun takeReusableCore(
            context: Context,
            pdfPath: String, info: String, bookId: Int, haritamax: Int,
            lastPartNumber: Int, oldInfo: String, password: String
        ): PdfCore? {

            // only cores created for the same context can be reused
            reuseCores.removeAll {
                // Cores from another Context are removed from the pool for good, not just skipped.
                it.context != context
            }

            // Takes the oldest pooled core; an empty pool yields null so open falls back to
            // createCore.
            return (if (!reuseCores.isEmpty()) reuseCores else null)?.removeAt(0)?.apply {
                // Arguments go in the same order as the PdfPageRenderer constructor, so a reused
                // core gets the same values a new one would.
                reuse(
                    bookId,
                    password,
                    oldInfo,
                    info,
                    pdfPath,
                    haritamax,
                    lastPartNumber
                )
            }
        }

        private fun createCore(
            context: Context,
            pdfPath: String, info: String, bookId: Int, haritamax: Int,
            lastPartNumber: Int, oldInfo: String, password: String
        ): PdfCore {
            return PdfPageRenderer(
                context,
                bookId,
                password,
                oldInfo,
                info,
                pdfPath,
                haritamax,
                lastPartNumber
            )
        }
    }

}
