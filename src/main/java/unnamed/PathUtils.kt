package unnamed

import java.io.File

fun splitPath(path: String): List<String> =
    Regex("/").split(path, 0)

// Swaps the chapter file name for this relative path.
fun String.replaceEpubHtmlSrcPath(chapterHtmlFilePath: String): String {
    // Drops the last segment of the chapter path, so "a/b/ch1.html" with "img/p.png" gives
    // "a/b/img/p.png" joined by the platform separator.
    val segments = splitPath(chapterHtmlFilePath).toMutableList()
    segments.removeAt(segments.lastIndex)
    segments.addAll(splitPath(this))
    return segments.joinToString(File.separator)
}

/** File paths of a book's parts. */
object PathUtils {
    /**
     * The path of [href] (relative, with "." and ".." parts, or absolute) under [baseDir], with
     * the dot parts resolved; a "#fragment" is dropped.
     */
    @JvmStatic
    fun resolve(href: String, baseDir: String): String {
        val path = href.substringBefore('#')
        val parts = ArrayList<String>()
        val full = if (path.startsWith("/")) path else "$baseDir/$path"
        for (part in full.split('/')) {
            when (part) {
                "", "." -> {}
                ".." -> if (parts.isNotEmpty()) parts.removeAt(parts.size - 1)
                else -> parts.add(part)
            }
        }
        return (if (full.startsWith(File.separator)) File.separator else "") + parts.joinToString(File.separator)
    }
}
