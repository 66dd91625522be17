package unnamed

/**
 * Text clean-up of a book's XHTML before it is parsed: tags looked up by name, entities decoded,
 * and the markup the parsers don't take (DOCTYPE, byte-order mark, HTML-only entities, scripts)
 * taken out.
 */
object HtmlCleaner {

    /** Settings of [clean] for the device the reader runs on. */
    class Options {
        @JvmField
        var isJellyBeanMr1 = false

        @JvmField
        var isJellyBeanMr1OrLater = true
    }

    private val namedEntities = mapOf(
            "amp" to "&", "lt" to "<", "gt" to ">", "quot" to "\"", "apos" to "'", "nbsp" to "\u00a0",
            "ndash" to "\u2013", "mdash" to "\u2014", "hellip" to "\u2026", "bull" to "\u2022", "middot" to "\u00b7",
            "lsquo" to "\u2018", "rsquo" to "\u2019", "sbquo" to "\u201a", "ldquo" to "\u201c", "rdquo" to "\u201d",
            "bdquo" to "\u201e", "laquo" to "\u00ab", "raquo" to "\u00bb", "lsaquo" to "\u2039", "rsaquo" to "\u203a",
            "prime" to "\u2032", "Prime" to "\u2033", "dagger" to "\u2020", "Dagger" to "\u2021", "sect" to "\u00a7",
            "para" to "\u00b6", "copy" to "\u00a9", "reg" to "\u00ae", "trade" to "\u2122", "deg" to "\u00b0",
            "times" to "\u00d7", "shy" to "\u00ad", "ensp" to "\u2002", "emsp" to "\u2003", "thinsp" to "\u2009",
            "zwnj" to "\u200c", "zwj" to "\u200d", "iexcl" to "\u00a1", "iquest" to "\u00bf", "euro" to "\u20ac",
            "pound" to "\u00a3"
    )

    /**
     * Every `<tag ...>` of [html] (any case), with its content up to the matching close tag when
     * [withContent] is set (an unclosed one is dropped); null when there is no such tag.
     */
    @JvmStatic
    fun findTags(tag: String, html: String, withContent: Boolean): ArrayList<String>? {
        val pattern = if (withContent)
            Regex("<${Regex.escape(tag)}(\\s[^>]*)?>.*?</${Regex.escape(tag)}\\s*>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
        else
            Regex("<${Regex.escape(tag)}(\\s[^>]*)?/?>", RegexOption.IGNORE_CASE)
        val found = pattern.findAll(html).map { it.value }.toCollection(ArrayList())
        return if (found.isEmpty()) null else found
    }

    /** Decodes the XML entities, the non-breaking space and numeric character references of [text]. */
    @JvmStatic
    fun unescape(text: String?): String? {
        if (text == null || !text.contains('&')) return text
        return Regex("&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z]+);").replace(text) { match ->
            val name = match.groupValues[1]
            when {
                name.startsWith("#x") || name.startsWith("#X") -> name.substring(2).toIntOrNull(16)?.let { String(Character.toChars(it)) }
                name.startsWith("#") -> name.substring(1).toIntOrNull()?.let { String(Character.toChars(it)) }
                else -> namedEntities[name]
            } ?: match.value
        }
    }

    /**
     * Makes [html] well-formed enough for an XML pull parser: no byte-order mark or text before the
     * first tag, no DOCTYPE, and HTML-only named entities as numeric references.
     */
    @JvmStatic
    fun cleanHtml(html: String): String {
        var text = html.removePrefix("\uFEFF")
        val start = text.indexOf('<')
        if (start > 0) text = text.substring(start)
        text = Regex("<!DOCTYPE[^>]*>", RegexOption.IGNORE_CASE).replace(text, "")
        return Regex("&([a-zA-Z]+);").replace(text) { match ->
            when (match.groupValues[1]) {
                "amp", "lt", "gt", "quot", "apos" -> match.value
                else -> namedEntities[match.groupValues[1]]?.let { "&#${it[0].code};" } ?: "&amp;${match.groupValues[1]};"
            }
        }
    }

    /**
     * A chapter's markup for the page renderer: cleaned as [cleanHtml], without scripts; on
     * Android 4.2 (whose renderer breaks lines at them) non-breaking spaces become plain spaces.
     */
    @JvmStatic
    fun clean(content: String, options: Options): String {
        var text = cleanHtml(content)
        text = Regex("<script[^>]*>.*?</script\\s*>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)).replace(text, "")
        if (options.isJellyBeanMr1) {
            text = text.replace("&#160;", " ").replace("\u00a0", " ")
        }
        return text
    }

    /** [html] cleaned as [cleanHtml], with its line ends as "\n". */
    @JvmStatic
    fun normalize(html: String): String = cleanHtml(html).replace("\r\n", "\n").replace('\r', '\n')

    /** [html] without the blank lines and trailing spaces that taking parts out of it left. */
    @JvmStatic
    fun cleanUp(html: String): String =
            html.lines().map { it.trimEnd() }.filter { it.isNotEmpty() }.joinToString("\n")
}
