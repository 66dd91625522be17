/*
 * Opens a PDF pack through PdfPackLoader and keeps the resulting PdfDocument, with its PdfiumCore,
 * volume id and path, in companion fields. loadDocument compares its arguments with those fields,
 * clears and reloads on any mismatch, and otherwise returns the held document. clearCache closes
 * the document with the core that opened it, so that core must still be usable when the cache is
 * cleared or replaced.
 */
package unnamed

import android.content.Context
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Keeps one open document process-wide, shared through the companion, and reuses it while the
 * core, the file and the volume id are unchanged.
 */
class PdfPackCache {
    fun loadDocument(context: Context,
                     core: PdfiumCore,
                     bookId: Int,
                     filePath: String,
                     bookFileName: String,
                     volumeId: Int, preOptKey: String, optKey: String): PdfDocument? {
        // Any change of core, file or volume closes the cached document before the new pack is opened.
        if ((PdfPackCache.pdfiumCore == null || PdfPackCache.pdfiumCore != core)
            || cachedId == null || cachedId != volumeId || cachedPath != filePath) {

            // Resets the fields only when both the core and the document are set. Otherwise the
            // old id and path stay until a successful load overwrites them.
            clearCache()
            try {
                // The four fields are assigned only after loadPack returns, so a failed load
                // leaves no new entry.
                PdfPackCache.document = loadPack(context, core, bookId, filePath, bookFileName, volumeId, preOptKey, optKey)
                PdfPackCache.pdfiumCore = core
                cachedId = volumeId
                cachedPath = filePath
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }
        }

        return PdfPackCache.document
    }

    companion object {
        private var pdfiumCore: PdfiumCore? = null
        private var document: PdfDocument? = null
        private var cachedId: Int? = null
        private var cachedPath: String? = null

        /**
         * Synchronized on the companion, together with loadPack.
         */
        @Synchronized
        fun clearCache() {
            GlobalState.logDebug("OpenPdfPack clearCache $cachedId")
            if (pdfiumCore != null && document != null) {
                pdfiumCore!!.closeDocument(document!!)
                pdfiumCore = null
                document = null
                cachedId = null
                cachedPath = null
                GlobalState.logWarning("OpenPdfPack clearCache $cachedId")
            }
        }

        @Throws(FileNotFoundException::class)
        @Synchronized
        fun loadPack(context: Context,
                     pdfiumCore: PdfiumCore,
                     bookId: Int,
                     path: String,
                     name: String,
                     volumeId: Int,
                     key: String, key2: String): PdfDocument {
            GlobalState.logDebug("OpenPdfPack loadPack $volumeId")
            // The book and volume ids are handed to the loader as strings, along with both keys.
            val pdfPackLoader = PdfPackLoader(File(path), name, bookId.toString(), volumeId.toString(), key, key2)
            val document = pdfPackLoader.load(context, pdfiumCore)
            GlobalState.logWarning("OpenPdfPack loadPack $volumeId")
            return document
        }
    }
}
