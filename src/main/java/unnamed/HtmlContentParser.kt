/*
 * Turns an HTML or XHTML string into an HtmlModel by running the TagSoup SAX parser with a handler
 * that reacts to element and text events. Body elements become flat token lists. Block tags open
 * and close nesting levels, inline tags add start and end tokens, and text collects in a buffer
 * until the next tag boundary attaches it to a token. Each time block depth returns to zero, the
 * collected tokens form one section. Style text from the given files and from head style elements
 * merges into one style sheet. Footnote asides, and links inside note spans, fill a map of notes
 * keyed by note id.
 */
package unnamed

import com.belroto.meb.epub.span.RawContentHelper
import java.io.File
import java.io.IOException
import java.io.StringReader
import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import org.xml.sax.InputSource
import org.xml.sax.Locator
import org.xml.sax.SAXException
import org.xml.sax.XMLReader
import org.xml.sax.helpers.XMLReaderFactory

class HtmlContentParser {

    companion object {
        /**
         * Builds a fresh handler on every call, so no parse state carries over between documents.
         */
        @JvmStatic
        fun parse(src:String,styles: List<String>?) : HtmlModel {
            // The reader is looked up by class name, so the TagSoup library must be on the
            // classpath, or createXMLReader throws SAXException.
            val theParser = XMLReaderFactory.createXMLReader("org.ccil.cowan.tagsoup.Parser")
            return HtmlContentHandler(src, theParser,styles).parse()
        }
    }

    /**
     * Receives SAX callbacks during parse() and keeps all intermediate state in its fields.
     * Nothing resets those fields, so a second parse() on one instance would continue from the
     * first run's sections, notes and counters.
     */
    class HtmlContentHandler(private val source: String, private val reader: XMLReader, private val styleSheetPaths:List<String>?) : ContentHandler {

        /**
         * Set inside a span whose class list has a note marker. Anchor starts register note links
         * only while this is set.
         */
        private var inNoteSpan = false
        /**
         * True from a footnote aside's start until its end tag. While it is set, end tags other
         * than aside are skipped and text keeps accumulating for the note.
         */
        private var inAside = false

        /**
         * Number of sections closed so far, which is also the index the currently open section
         * will receive. It is stored into notes as their section index.
         */
        private var sectionCount = 0
        /**
         * Routes element and character callbacks between head handling and body handling.
         */
        private var inHead = false
        /**
         * Count of open block elements. Inline tags leave it unchanged, and a return to zero
         * closes a section.
         */
        private var depth = 0
        private set

        /**
         * Body text gathered since the last token that consumed it. Its whitespace is already
         * collapsed by characters().
         */
        private var text = java.lang.StringBuilder()
        /**
         * Head text, which is reset at each style start so that only style content reaches the
         * style-sheet parser.
         */
        private var headText = StringBuilder()
        /**
         * Tokens of the section currently being built.
         */
        private var elements = ArrayList<HtmlBlockContentModel>()
        /**
         * Finished sections in document order.
         */
        private var sections = ArrayList<HtmlBlockModel>()
        /**
         * Footnotes keyed by id. A link entry and a content entry for the same note may arrive in
         * either order.
         */
        private var notes = HashMap<String, HtmlFootnoteModel>()
        /**
         * Note being filled. It starts as a default model, so finishNote always has an object to
         * write into.
         */
        private var currentNote = HtmlFootnoteModel()

        /**
         * Stays null until a file or a head style produces a sheet. Each section takes the
         * reference held at the moment it is created.
         */
        private var styleSheet : RawContentHelper.StyleSheet? = null

        /**
         * Loads the files in list order and skips paths that do not exist. The first sheet found
         * becomes the base, and later sheets are merged into it. With a null list, or no existing
         * file, styleSheet stays null until a head style appears.
         */
        init {
            if(styleSheetPaths != null) {
                var temp : RawContentHelper.StyleSheet? = null

                for (src in styleSheetPaths){
                    val file = File(src)
                    if(file.exists()){
                        val sheet = RawContentHelper.StyleSheet.loadFile(file)
                        if (temp != null){
                            temp.mergeFrom(sheet)
                        } else {
                            temp = sheet
                        }
                    }
                }

                if(temp != null){
                    styleSheet = temp
                }
            }
        }

        fun parse() : HtmlModel {
            with(reader) {
                // The reader delivers events only to its current content handler, so registration
                // must come before parse.
                contentHandler = this@HtmlContentHandler

                try {
                    parse(InputSource(StringReader(source)))
                } catch (e: IOException) {
                    throw RuntimeException(e)
                } catch (e: SAXException) {
                    throw RuntimeException(e)
                }
            }

            // Text still buffered after the last event, such as body text never enclosed in a
            // block, becomes a final single-token section tagged p.
            if (text.isNotEmpty()) {
                sections.add(HtmlBlockModel(listOf(HtmlBlockContentModel("p", text.toString(), null, ContentTokenType.END_TAG_TYPE)),styleSheet))
            }

            return HtmlModel(sections, notes)
        }

        /**
         * Called at a head style start. It discards earlier head text, such as a title.
         */
        private fun beginStyleSheet() {
            headText = StringBuilder()
        }

        /**
         * Parses the text gathered since the matching style start and merges it into the sheet
         * built so far, so inline style rules add to the file-based ones. If no sheet exists yet,
         * the parsed one becomes the sheet.
         */
        fun finishStyleSheet() {
            val newStyleSheet = RawContentHelper.StyleSheet.parseText(headText.toString())

            if(styleSheet != null){
                styleSheet?.mergeFrom(newStyleSheet)
            } else {
                styleSheet = newStyleSheet
            }
        }

        /**
         * Only an id attribute starts a new note. Without one, currentNote keeps whatever it held
         * before, and finishNote writes the aside text into that object.
         */
        private fun startNote(tag: String, attributes: Attributes) {
            val id: String? = attributes.getValue("", "id")

            if (id != null) {
                currentNote = HtmlFootnoteModel(
                    ItemViewType.CONTENT_TYPE,
                    id)
            }
        }

        private fun finishNote() {
            // The whole aside's text lands here, because end tags inside the aside create no
            // tokens.
            currentNote.content = text.toString()
            notes[currentNote.id] = currentNote
            // Clearing the buffer keeps the note text out of the next body token.
            text = StringBuilder()
        }

        /**
         * Needs both href and id. Every '#' is removed from href to form the lookup key, so href
         * "#n1" finds a note stored under "n1". A note already known from its aside only receives
         * the section index. Otherwise a placeholder index entry with empty content is created and
         * becomes currentNote. Example: a link inside the third top-level block sees sectionCount
         * 2.
         */
        private fun startNoteLink(tag: String, attributes: Attributes) {
            val id: String? = attributes.getValue("", "href")
            val key: String? = attributes.getValue("", "id")

            if (id != null && key != null) {

                var note: HtmlFootnoteModel? = notes[id.replace("#", "")]

                if (note != null) {
                    note.footnoteIndex = sectionCount
                    notes[note.id] = note
                } else {
                    note = HtmlFootnoteModel(ItemViewType.INDEX_TYPE,key,id,"",sectionCount)
                    currentNote = note
                    notes[note.id] = currentNote
                }
            }
        }

        // Buffered text becomes its own start/end token pair without a line break. Nothing is
        // flushed while no element is open.
        private fun flushText() {
            // When elements is empty, the text stays buffered and is taken later by the next end
            // token or by the trailing section in parse().
            if (!elements.isEmpty() && !text.isEmpty()) {
                // An empty start token followed by an end token holding the text gives the run the
                // same shape as an inline tag pair.
                elements.add(
                    HtmlBlockContentModel(
                        "CONTENT_WITHOUT_NEW_LINE",
                        "",
                        null,
                        ContentTokenType.START_CONTENT_WITHOUT_NEW_LINE)
                )
                elements.add(
                    HtmlBlockContentModel(
                        "CONTENT_WITHOUT_NEW_LINE",
                        text.toString(),
                        null,
                        ContentTokenType.END_CONTENT_WITHOUT_NEW_LINE)
                )
                text = java.lang.StringBuilder()
            }
        }

        private fun startBlockTag(tag: String, attributes: Attributes) {
            // Depth rises before the flush, but flushText does not depend on depth.
            ++depth
            // Text buffered in the enclosing block is flushed before the nested block starts.
            flushText()
            // The start token carries the element's attributes but no text. The text arrives on
            // later tokens.
            elements.add(
                HtmlBlockContentModel(
                    tag,
                    "",
                    attributes,
                    ContentTokenType.START_CONTENT_TYPE)
            )
        }

        private fun endBlockTag(tag: String) {
            --depth
            // The end token holds only the text after the last flushed or ended token. Example:
            // <p>Hi <b>x</b> there</p> gives p start, a text pair "Hi ", b start, b end "x", then
            // p end "there". The space after </b> is dropped because characters() sees an empty
            // buffer.
            elements.add(
                HtmlBlockContentModel(
                    tag,
                    text.toString(),
                    null,
                    ContentTokenType.END_CONTENT_TYPE)
            )
            text = StringBuilder()
            // Only the outermost block's end closes a section. Its tokens move to sections with
            // the current style sheet, a new list starts and the counter advances.
            if (depth == 0) {
                sections.add(HtmlBlockModel(elements, styleSheet))
                elements = java.util.ArrayList<HtmlBlockContentModel>()
                ++sectionCount
            }
        }

        private fun startInlineTag(str: String, attributes: Attributes) {
            // Text buffered before an inline tag is flushed, so it is not credited to the inline
            // tag.
            flushText()
            // Inline starts leave depth unchanged, so inline content never closes a section by
            // itself.
            elements.add(
                HtmlBlockContentModel(
                    str,
                    "",
                    attributes,
                    ContentTokenType.START_TAG_TYPE)
            )
        }

        private fun endInlineTag(str: String) {
            // Attaches the text buffered since the last token to this end tag and then starts a
            // new buffer.
            elements.add(
                HtmlBlockContentModel(
                    str,
                    text.toString(),
                    null,
                    ContentTokenType.END_TAG_TYPE)
            )
            text = java.lang.StringBuilder()
        }

        /**
         * The locator, document and prefix-mapping callbacks are required by ContentHandler but do
         * not affect the model.
         */
        @Throws(SAXException::class)
        override fun setDocumentLocator(locator: Locator) {
        }

        @Throws(SAXException::class)
        override fun startDocument() {
        }

        @Throws(SAXException::class)
        override fun endDocument() {
        }

        @Throws(SAXException::class)
        override fun startPrefixMapping(prefix: String, uri: String) {
        }

        @Throws(SAXException::class)
        override fun endPrefixMapping(prefix: String) {
        }

        @Throws(SAXException::class)
        override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {

            // head and body switch the routing flag before dispatch. Both then reach handlers that
            // have no case for them and ignore them.
            if("head".equals(localName,ignoreCase = true)){
                inHead = true
            } else if("body".equals(localName,ignoreCase = true)){
                inHead = false
            }

            return if(inHead){
                startHeadElement(localName,attributes)
            } else {
                startBodyElement(localName,attributes)
            }
        }

        /**
         * Tags not listed here, such as table or section, produce no token, and their text stays
         * buffered for the next token.
         */
        private fun startBodyElement(tag:String, attributes: Attributes){
            val clazz = attributes.getValue("", "class")
            val type = attributes.getValue("epub:type")

            if (tag.equals("br", ignoreCase = true)) {
                // intentionally ignoring this only in body

            } else if (tag.equals("p", ignoreCase = true)) {

                startBlockTag(tag, attributes)

            } else if (tag.equals("ul", ignoreCase = true)) {

                startBlockTag(tag, attributes)

            } else if (tag.equals("li", ignoreCase = true)) {

                startBlockTag(tag, attributes)

            } else if (tag.equals("div", ignoreCase = true)) {

                startBlockTag(tag, attributes)

            } else if (tag.equals("span", ignoreCase = true)) {

                // The class value is split on whitespace, so a class value "fn ft_note" also marks
                // a note span.
                clazz?.let { clazz ->
                    if (clazz.split(Regex("\\s+")).any { it == "fte_note" || it == "ft_note" }) {
                        inNoteSpan = true
                    }
                }

                startInlineTag(tag, attributes)

            } else if (tag.equals("strong", ignoreCase = true)) {

                startInlineTag(tag, attributes)

            } else if (tag.equals("b", ignoreCase = true)) {

                startInlineTag(tag, attributes)

            } else if (tag.equals("em", ignoreCase = true)) {

                startInlineTag(tag, attributes)

            } else if (tag.equals("cite", ignoreCase = true)) {

                startInlineTag(tag, attributes)

            } else if (tag.equals("dfn", ignoreCase = true)) {

                startInlineTag(tag, attributes)

            } else if (tag.equals("i", ignoreCase = true)) {

                startInlineTag(tag, attributes)

            } else if (tag.equals("big", ignoreCase = true)) {

                startInlineTag(tag, attributes)

            } else if (tag.equals("small", ignoreCase = true)) {

                startInlineTag(tag, attributes)

            } else if (tag.equals("font", ignoreCase = true)) {

                startInlineTag(tag, attributes)

            } else if (tag.equals("blockquote", ignoreCase = true)) {

                startBlockTag(tag, attributes)

            } else if (tag.equals("tt", ignoreCase = true)) {

                startInlineTag(tag, attributes)

            } else if (tag.equals("a", ignoreCase = true)) {

                // Only links inside a note span register as note references, but every a still
                // gets an inline token.
                if (inNoteSpan) {
                    startNoteLink(tag, attributes)
                }

                startInlineTag(tag, attributes)

            } else if (tag.equals("aside", ignoreCase = true) && type != null && "footnote".contains(type)) {

                // Closes the open block, if any, before the footnote starts, so text read so far
                // stays in the body instead of becoming note content.
                if (depth > 0) {
                    // This end token is tagged aside rather than with the closed block's name, and
                    // depth drops by one only.
                    endBlockTag(tag)
                }

                // Reaching here needs epub:type to be a substring of "footnote", such as
                // "footnote" or "note" but not "footnotes". From here on, end tags are skipped
                // until the aside closes, while start tags inside it still get normal body
                // handling.
                inAside = true

                startNote(tag, attributes)

            } else if (tag.equals("u", ignoreCase = true)) {

                startInlineTag(tag, attributes)

            } else if (tag.equals("del", ignoreCase = true)) {

                startInlineTag(tag, attributes)

            } else if (tag.equals("s", ignoreCase = true)) {

                startInlineTag(tag, attributes)

            } else if (tag.equals("strike", ignoreCase = true)) {

                startInlineTag(tag, attributes)

            } else if (tag.equals("sup", ignoreCase = true)) {

                startInlineTag(tag, attributes)

            } else if (tag.equals("sub", ignoreCase = true)) {

                startInlineTag(tag, attributes)

            } else if (tag.equals("iframe", ignoreCase = true)) {

                // iframe gets a start token, but endBodyElement ignores its end, so no matching
                // end token follows.
                startInlineTag(tag, attributes)

            } else if (tag.length == 2 && Character.toLowerCase(tag[0]) == 'h' && tag[1] >= '1' && tag[1] <= '6') {

                // Headings count as blocks, so a top-level heading forms a section of its own.
                startBlockTag(tag, attributes)

            } else if (tag.equals("img", ignoreCase = true)) {

                // img gets a start token only, because endBodyElement has no img case.
                startInlineTag(tag, attributes)
            }
        }

        /**
         * Only style matters in the head. Text of other head elements still reaches headText but
         * is discarded at the next style start.
         */
        private fun startHeadElement(tag:String,attributes: Attributes){
            if (tag.equals("style", ignoreCase = true)) {

                beginStyleSheet()

            }
        }

        @Throws(SAXException::class)
        override fun endElement(uri: String, localName: String, qName: String) {
            // In the head, only the head end switches back to body routing. After that, every end
            // tag, including body and html, goes to endBodyElement, which ignores names it does
            // not list.
            return if(inHead){
                if("head".equals(localName,ignoreCase = true)){
                    inHead = false
                } else {
                    endHeadElement(localName)
                }
            } else {
                endBodyElement(localName)
            }
        }

        private fun endHeadElement(tag: String){
            if (tag.equals("style", ignoreCase = true)) {

                finishStyleSheet()

            }
        }

        private fun endBodyElement(tag: String) {
            if (inAside) {

                if (tag.equals("aside", ignoreCase = true)) {

                    finishNote()

                    inAside = false
                }

            } else if (tag.equals("br", ignoreCase = true)) {

                // The br start adds nothing, so this end emits an inline end token holding the
                // text before the break, splitting the enclosing text at each br.
                endInlineTag(tag)

            } else if (tag.equals("p", ignoreCase = true)) {

                endBlockTag(tag)

            } else if (tag.equals("ul", ignoreCase = true)) {

                endBlockTag(tag)

            } else if (tag.equals("li", ignoreCase = true)) {

                endBlockTag(tag)

            } else if (tag.equals("div", ignoreCase = true)) {

                endBlockTag(tag)

            } else if (tag.equals("span", ignoreCase = true)) {

                endInlineTag(tag)

                // Any span end clears the flag, including the end of a span nested inside the note
                // span.
                inNoteSpan = false

            }  else if (tag.equals("strong", ignoreCase = true)) {

                endInlineTag(tag)

            } else if (tag.equals("b", ignoreCase = true)) {

                endInlineTag(tag)

            } else if (tag.equals("em", ignoreCase = true)) {

                endInlineTag(tag)

            } else if (tag.equals("cite", ignoreCase = true)) {

                endInlineTag(tag)

            } else if (tag.equals("dfn", ignoreCase = true)) {

                endInlineTag(tag)

            } else if (tag.equals("i", ignoreCase = true)) {

                endInlineTag(tag)

            } else if (tag.equals("big", ignoreCase = true)) {

                endInlineTag(tag)

            } else if (tag.equals("small", ignoreCase = true)) {

                endInlineTag(tag)

            } else if (tag.equals("font", ignoreCase = true)) {

                endInlineTag(tag)

            } else if (tag.equals("blockquote", ignoreCase = true)) {

                endBlockTag(tag)

            } else if (tag.equals("tt", ignoreCase = true)) {

                endInlineTag(tag)

            } else if (tag.equals("a", ignoreCase = true)) {

                endInlineTag(tag)

            } else if (tag.equals("iframe", ignoreCase = true)) {
                // intentionally ignoring this only in body

            } else if (tag.equals("u", ignoreCase = true)) {

                endInlineTag(tag)

            } else if (tag.equals("del", ignoreCase = true)) {

                endInlineTag(tag)

            } else if (tag.equals("s", ignoreCase = true)) {

                endInlineTag(tag)

            } else if (tag.equals("strike", ignoreCase = true)) {

                endInlineTag(tag)

            } else if (tag.equals("sup", ignoreCase = true)) {

                endInlineTag(tag)

            } else if (tag.equals("sub", ignoreCase = true)) {

                endInlineTag(tag)

            } else if (tag.length == 2 && Character.toLowerCase(tag[0]) == 'h' && tag[1] >= '1' && tag[1] <= '6') {

                endBlockTag(tag)

            }
        }

        @Throws(SAXException::class)
        override fun characters(ch: CharArray, start: Int, length: Int) {

            // Head and body text use separate buffers, so style content never mixes with body
            // tokens.
            val table = if(inHead){
                headText
            } else {
                text
            }

            val builder = StringBuilder()
            var index = 0
            var toChar = ' '

            // Whitespace runs collapse to one space. Example: "  a \n b" into an empty buffer
            // gives "a b". Because the target buffer's last character is checked, runs also
            // collapse across chunk boundaries.
            while (index < length) {

                val fromChar = ch[index + start]

                // Only space and newline count as whitespace here, so tabs and carriage returns
                // are copied unchanged.
                if (fromChar == ' ' || fromChar == '\n') {
                    // The previous character comes from this chunk first, then from the end of the
                    // buffer. An empty buffer counts as a line start, so leading whitespace is
                    // dropped.
                    toChar = if (builder.isEmpty()) {
                        if (table.isEmpty()) '\n' else table[table.length - 1]
                    } else {
                        builder[builder.length - 1]
                    }

                    if (toChar != ' ' && toChar != '\n') {
                        builder.append(' ')
                    }
                } else {
                    builder.append(fromChar)
                }

                ++index
            }

            table.append(builder)
        }

        /**
         * Whitespace reported as ignorable never reaches either buffer.
         */
        @Throws(SAXException::class)
        override fun ignorableWhitespace(ch: CharArray, start: Int, length: Int) {
            // noop
        }

        @Throws(SAXException::class)
        override fun processingInstruction(target: String, data: String) {
            // noop
        }

        @Throws(SAXException::class)
        override fun skippedEntity(name: String) {
            // noop
        }
    }
}
