package unnamed

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.view.View
import android.widget.TextView
import com.belroto.meb.epub.span.RawContentHelper
import com.belroto.meb.epub.span.SpoilCallback
import org.xml.sax.XMLReader

/**
 * Turns a review's HTML into the text of [textView], its first block indented by [indentWidth]
 * (0 for none); a tap on a spoiler goes to [spoilCallback]. Links, images and fonts of the review
 * are not followed.
 */
class SpoilTextBuilder(
    private val context: Context,
    private val textView: TextView,
    private val styleSheet: RawContentHelper.StyleSheet,
    private val html: String,
    private val indentWidth: Int,
    private val spoilCallback: SpoilCallback
) : RawContentHelper.ContentCallback {

    /** The styled text; an empty one when the HTML can't be read. */
    fun build(): CharSequence =
        RawContentHelper.fromContentWithIndent(html, this, styleSheet, false, context, indentWidth) ?: ""

    override fun handleUnknownTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader?) {}

    override fun loadImage(source: String, width: String?, height: String?, noHtml: Boolean, dontScale: Boolean, noPad: Boolean): Drawable? = null

    override fun onLinkClick(url: String, view: View?): Boolean = false

    override fun onPageJump(page: Int) {}

    override fun onFontLink(src: String?) {}

    override fun onImageClick(url: String, view: View?) {}

    override fun onSpoilerToggle(show: Boolean, view: View?) {
        spoilCallback.onClickSpoiler()
    }

    override fun getTypeface(bold: Boolean, italic: Boolean): Typeface? {
        val style = when {
            bold && italic -> Typeface.BOLD_ITALIC
            bold -> Typeface.BOLD
            italic -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
        return Typeface.create(textView.typeface, style)
    }

    override fun setRelativeSize(size: Double, em: Boolean) {}
}
