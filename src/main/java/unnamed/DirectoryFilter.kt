/*
 * Accepts only directories, and rejects a null path instead of throwing.
 */
package unnamed

import java.io.File
import java.io.FileFilter

internal class DirectoryFilter : FileFilter {
    override fun accept(pathname: File?): Boolean {
        return pathname?.isDirectory ?: false
    }
}
