package unnamed

import java.io.File
import java.io.FileFilter

/**
 * Picks the files a store wrote into a book's folder: those ending in ".<name>", or every file
 * for a store without a name.
 */
abstract class BaseStore(private val name: String = "") : FileFilter {
    override fun accept(file: File): Boolean = file.isFile && (name.isEmpty() || file.name.endsWith(".$name"))
}
