package unnamed

import java.io.File

/** Turns a decoded chapter into the markup the page parser reads. */
object BookDecoder {
    private val linkAttribute = Regex("(<(?:img|image)\\b[^>]*?\\s(?:src|xlink:href)\\s*=\\s*)([\"'])([^\"']*)\\2", RegexOption.IGNORE_CASE)

    /**
     * [content] of the chapter file at [chapterPath], cleaned as [HtmlCleaner.cleanHtml], with its
     * images' relative paths made paths of the extracted book's files (beside the chapter), so
     * the pages load them from there.
     */
    @JvmStatic
    fun prepareHtml(content: String, chapterPath: String): String {
        val chapterDir = File(chapterPath).parent ?: ""
        return linkAttribute.replace(HtmlCleaner.cleanHtml(content)) { match ->
            val path = match.groupValues[3]
            val resolved = if (path.contains(":") || path.startsWith("/")) path else PathUtils.resolve(path, chapterDir)
            match.groupValues[1] + match.groupValues[2] + resolved + match.groupValues[2]
        }
    }
}
