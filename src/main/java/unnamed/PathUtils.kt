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
