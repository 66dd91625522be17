package unnamed

import java.io.File
import java.io.FileFilter

/** Picks the files of one book format: those named "<name>.<format value>" (e.g. ".mpub" for EPUB). */
open class ContentFormatSource(private val formatValue: String) : FileFilter {
    override fun accept(file: File): Boolean = file.isFile && file.name.endsWith(".$formatValue", ignoreCase = true)
}
