package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.view.View
import android.widget.TextView
import com.belroto.meb.epub.EpubHandleCallback
import com.belroto.meb.epub.span.RawContentHelper
import org.xml.sax.XMLReader

/**
 * One page row of the EPUB reader: the styled text of its block (built once), the relative or
 * absolute size its text asked for, and its line spacing (the style sheet's paragraph
 * line-height). Links, footnotes and images of the text go to the reader's [callback].
 */
class SpanView(
        private val context: Context,
        private val textView: TextView,
        private val callback: EpubHandleCallback?,
        private val position: Int,
        block: HtmlBlockModel,
        private val width: Int,
        private val footnotes: Map<String, HtmlFootnoteModel>,
        private val config: ReaderConfig?
) : RawContentHelper.ContentCallback {

    var textScale: Double = 0.0
        private set
    var isTextScaleRelative: Boolean = false
        private set
    var spacing: Double = 0.0
        private set
    var isSpacingRelative: Boolean = false
        private set

    val text: CharSequence

    init {
        val lineHeight = block.styleSheet?.findStyle("p", null)?.get("line-height")?.trim()
        when {
            lineHeight == null -> {}
            lineHeight.endsWith("px") -> spacing = lineHeight.removeSuffix("px").toDoubleOrNull() ?: 0.0
            lineHeight.endsWith("em") -> {
                spacing = lineHeight.removeSuffix("em").toDoubleOrNull() ?: 0.0
                isSpacingRelative = true
            }
            else -> lineHeight.toDoubleOrNull()?.let {
                spacing = it
                isSpacingRelative = true
            }
        }
        text = RawContentHelper.fromModel(block, this, true, context, width, HashMap(footnotes)) ?: ""
    }

    override fun handleUnknownTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader?) {}

    /** An image of the book's files, scaled down to the page width. */
    override fun loadImage(source: String, width: String?, height: String?, noHtml: Boolean, dontScale: Boolean, noPad: Boolean): Drawable? {
        val bitmap = BitmapFactory.decodeFile(source.removePrefix("file://")) ?: return null
        val drawable = BitmapDrawable(context.resources, bitmap)
        val scale = if (!dontScale && bitmap.width > this.width && this.width > 0) this.width.toFloat() / bitmap.width else 1f
        drawable.setBounds(0, 0, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt())
        return drawable
    }

    /** A link to a footnote of the chapter opens the note; any other link goes to the reader. */
    override fun onLinkClick(url: String, view: View?): Boolean {
        val note = footnotes[url.substringAfter('#')]
        if (url.contains('#') && note != null) {
            callback?.onFootnote(note.content)
        } else {
            callback?.onClickUrl(url)
        }
        return true
    }

    override fun onPageJump(page: Int) {
        callback?.scrollToPosition(page)
    }

    override fun onFontLink(src: String?) {}

    override fun onImageClick(url: String, view: View?) {
        callback?.onClickImage(url)
    }

    override fun onSpoilerToggle(show: Boolean, view: View?) {}

    override fun getTypeface(bold: Boolean, italic: Boolean): Typeface? {
        val style = when {
            bold && italic -> Typeface.BOLD_ITALIC
            bold -> Typeface.BOLD
            italic -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
        return Typeface.create(textView.typeface, style)
    }

    override fun setRelativeSize(size: Double, em: Boolean) {
        textScale = size
        isTextScaleRelative = em
    }
}
