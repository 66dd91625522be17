/*
 * Converts HTML or EPUB markup into an Android Spanned, either by running the markup through a
 * TagSoup SAX reader (the fromContent methods) or by replaying a pre-tokenized HtmlBlockModel
 * (fromModel). Both routes send every opening and closing tag to applyStartTag and applyEndTag.
 * Opening a tag drops a zero-length marker object at the current end of the output, and closing it
 * turns the most recent marker of that class into real spans over the text appended in between.
 * Block tags also keep a nesting depth, so spoiler, alignment and margin markers are closed only
 * by the block that opened them, and they append newlines for vertical spacing. Styles come from a
 * StyleSheet built with the com.helger CSS reader, looked up by tag and class and overlaid with
 * the inline style attribute; after the pass, paragraph spans are trimmed to paragraph boundaries
 * and trailing blank lines are dropped.
 */
package com.belroto.meb.epub.span;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Browser;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.ParagraphStyle;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.belroto.meb.R;
import com.belroto.meb.view.ThemeBindingHelper;
import com.belroto.meb.view.ZoomActivity;
import com.belroto.meb.view.knifeEditText.SpoilerBackgroundSpan;
import com.belroto.meb.view.knifeEditText.SpoilerShowHideTextSpan;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

import unnamed.GlobalState;
import com.helger.css.decl.CSSSelector;
import com.helger.css.reader.CSSReader;
import com.helger.css.decl.CSSStyleRule;
import unnamed.ThemeColors;
import unnamed.DisplayUtils;
import com.helger.css.writer.CSSWriterSettings;
import com.helger.css.decl.CascadingStyleSheet;
import unnamed.HtmlBlockContentModel;
import unnamed.ContentTokenType;
import unnamed.HtmlBlockModel;
import unnamed.HtmlFootnoteModel;
import com.helger.css.ECSSVersion;
import unnamed.StyleSheetProvider;
import unnamed.ErrorLogger;
import com.helger.css.decl.CSSDeclaration;

/**
 * Holds the static entry points and the nested types; it has no instance state of its own, and all
 * conversion state lives in RawContentToSpannedConverter.
 */
public class RawContentHelper {

    /**
     * Hooks the converter calls back into: handleUnknownTag gets every tag the dispatch does not
     * recognise, getTypeface and setRelativeSize are called while converting, and the click
     * methods are called later from the spans built here when the user taps text.
     */
    public interface ContentCallback {
        void handleUnknownTag(boolean opening, String tag, Editable output, XMLReader xmlReader);
        /**
         * Called from handleImage with width and height already stripped of px and %, dontScale
         * true when any percentage was seen, and noPad true when the lower-cased source contains
         * "cover"; a null return is replaced by an error drawable.
         */
        Drawable loadImage(String source, String width, String height, boolean noHtml, boolean dontScale, boolean noPad);
        /**
         * Returning true consumes the click in CustomURLSpan, so none of the page jump, footnote
         * or external intent fallbacks run.
         */
        boolean onLinkClick(String url, View view);
        void onPageJump(int page);
        void onFontLink(String src);
        void onImageClick(String url, View view);
        void onSpoilerToggle(boolean show, View view);
        Typeface getTypeface(boolean bold, boolean italic);
        /**
         * Receives margin-top and font-size from startBlock: em values as the raw number with em
         * true, px values converted by GlobalState.dpToPx and cut to int with em false.
         */
        void setRelativeSize(double size, boolean em);
    }

    /**
     * Flat property map for one selector or inline style attribute; values are serialized CSS
     * expressions, so a color may arrive as a name, a hex string or function text.
     */
    public static class CssStyle {
       public Map<String, String> properties = new HashMap<String, String>();

        /**
         * Parses a style attribute by wrapping it in a dummy rule, e.g. "color: red" becomes
         * "tempselector{color: red}", then reading that rule back; when the CSS reader yields no
         * sheet, the empty StyleSheet returns null here, which merge and applyStartTag accept.
         */
        public static CssStyle parseInline(String styleAttr) {
            StringBuilder sb = new StringBuilder();
            sb.append("tempselector{").append(styleAttr).append("}");
            return StyleSheet.parseText(sb.toString()).findStyle("tempselector", null);
        }

        /**
         * A later put for the same property replaces the earlier one, so the last declaration in a
         * rule wins.
         */
        public void put2(String name, String value) {
            properties.put(name, value);
        }

        public String get(String name) {
            return properties.get(name);
        }

        /**
         * Returns a new style holding this style's properties overlaid with the argument's, so on
         * a clash the argument wins; neither input is changed, and a null argument gives a plain
         * copy.
         */
        public CssStyle merge(CssStyle style) {
            CssStyle newStyle = new CssStyle();
            newStyle.properties.putAll(properties);
            if (style != null)
                newStyle.properties.putAll(style.properties);
            return newStyle;
        }
    }

    /**
     * Selector-keyed table of CssStyle plus two display settings: the link color handed to model
     * converters and the spoiler mode that chooses how closeInline builds spoiler text spans.
     */
    public static class StyleSheet {
    /**
     * Keys have the form styleKey builds, such as "p", ".note" or "p.note"; other selector text is
     * stored as the CSS writer prints it, but findStyle never builds such keys.
     */
    public Map<String, CssStyle> styleMap = new HashMap<String, CssStyle>();
    public int defaultColor = Color.rgb(60, 139, 255);
    public boolean spoilerMode = false;

    /**
     * Builds one CssStyle per rule from its declarations and registers that same instance under
     * each of the rule's selectors, so "h1, h2 { ... }" maps both keys to one shared object. A
     * later rule with the same selector replaces the earlier entry instead of merging with it, and
     * a null sheet gives an empty StyleSheet.
     */
    public static StyleSheet parseStyleSheet(CascadingStyleSheet cssSource) {
        StyleSheet styleSheet = new StyleSheet();

        if (cssSource == null)
            return styleSheet;
        List<CSSStyleRule> ruleSets = cssSource.getAllStyleRules();
        CSSWriterSettings cssWriter = new CSSWriterSettings(ECSSVersion.LATEST);
        for (CSSStyleRule ruleSet : ruleSets) {
            CssStyle cssStyle = new CssStyle();
            List<CSSDeclaration> ruleList = ruleSet.getAllDeclarations();
            for (CSSDeclaration rule : ruleList) {
                // Each expression is written back to CSS text with latest-version writer settings;
                // that string is what parseColor and the unit handling in startBlock later read.
                cssStyle.put2(rule.getProperty(), rule.getExpression().getAsCSSString(cssWriter, 0));
            }
            List<CSSSelector> selectorList = ruleSet.getAllSelectors();
            for (CSSSelector selector: selectorList) {
                styleSheet.styleMap.put(selector.getAsCSSString(cssWriter, 0), cssStyle);
            }
        }
        return styleSheet;
    }

    /**
     * Reads the file as UTF-8; a null result from the reader becomes an empty sheet in
     * parseStyleSheet.
     */
    public static StyleSheet loadFile(File targetFile) {
        CascadingStyleSheet cssSource = CSSReader.readFromFile(targetFile, Charset.forName("utf8"), ECSSVersion.LATEST);
        return parseStyleSheet(cssSource);
    }

    /**
     * Same as loadFile for CSS held in memory; parseInline builds on it.
     */
    public static StyleSheet parseText(String text) {
        CascadingStyleSheet cssSource = CSSReader.readFromString(text, Charset.forName("utf8"), ECSSVersion.LATEST);
        return parseStyleSheet(cssSource);
    }

    /**
     * Registers a style under the same key scheme findStyle reads, replacing any previous entry.
     */
    public void putStyle(String tag, String cssClass, CssStyle cssStyle) {
        styleMap.put(styleKey(tag, cssClass), cssStyle);
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    /**
     * Resolves in three steps, tag alone, class alone, then tag.class, each later match overriding
     * earlier properties through merge. With p{color:red} .n{color:blue} p.n{font-size:2em},
     * findStyle("p","n") gives color blue and font-size 2em. When only one key matches, the stored
     * instance itself is returned, not a copy, so callers must not change it; null means nothing
     * matched.
     */
    public CssStyle findStyle(String tag, String cssClass) {
        CssStyle cssStyle = null;
        CssStyle base = styleMap.get(styleKey(tag, null));
        if (base != null) {
            cssStyle = base;
        }
        // With no class this key is null, which normally has no entry.
        base = styleMap.get(styleKey(null, cssClass));
        if (base != null) {
            if (cssStyle == null)
                cssStyle = base;
            else
                cssStyle = cssStyle.merge(base);
        }
        // With no class this key equals the step-one key, so the tag style is merged with itself
        // and an identical copy is returned instead of the shared instance.
        base = styleMap.get(styleKey(tag, cssClass));
        if (base != null) {
            if (cssStyle == null)
                cssStyle = base;
            else
                cssStyle = cssStyle.merge(base);
        }
        return cssStyle;
    }

    public boolean isSpoilerMode() {
        return spoilerMode;
    }

    /**
     * Overlays another sheet key by key: existing entries are merged with the incoming style
     * winning on clashes, and new keys are added by reference.
     */
    public void mergeFrom(StyleSheet styleSheet) {
        for (Map.Entry<String, CssStyle> entry : styleSheet.styleMap.entrySet()) {
            String key = entry.getKey();
            CssStyle base = styleMap.get(key);
            if (base != null)
                styleMap.put(key, base.merge(entry.getValue()));
            else
                styleMap.put(key, entry.getValue());
        }
    }

    public void setSpoilerMode(boolean spoilerMode) {
        this.spoilerMode = spoilerMode;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    /**
     * ("p","note") gives "p.note", (null,"note") gives ".note", ("p",null) or ("p","") gives "p";
     * with no class the tag is returned as is, even when it is null.
     */
    public final String styleKey(String tag, String cssClass) {
        String id;
        if (cssClass == null || cssClass.isEmpty()) {
            id = tag;
        } else if (tag == null || tag.isEmpty()) {
            id = "." + cssClass;
        } else {
            id = tag + "." + cssClass;
        }
        return id;
    }
}

   /**
    * Uses the provider's default sheet and indentWidth -1, which leaves firstBlock false, so no
    * leading margin marker is placed for the first block.
    */
   public static Spanned fromContentNoIndent(String content, RawContentHelper.ContentCallback linkCallback, boolean isDetail, Context context) {
       return RawContentHelper.fromContent(content, linkCallback, StyleSheetProvider.getDefault(), isDetail, context);
   }
   public static Spanned fromContent(String content, RawContentHelper.ContentCallback linkCallback, StyleSheet styleSheet, boolean isDetail, Context context) {
       return RawContentHelper.fromContentWithIndent(content, linkCallback, styleSheet, isDetail, context, -1);
   }

   /**
    * Creates the TagSoup SAX parser by class name, so markup that is not well-formed XML still
    * arrives as element events. A SAXException while creating the reader is printed and gives a
    * null result; errors during parsing surface as RuntimeException from parse. indentWidth is
    * written to a static field shared by all converters.
    */
   public static Spanned fromContentWithIndent(String content, RawContentHelper.ContentCallback linkCallback, StyleSheet styleSheet, boolean isDetail, Context context, int indentWidth) {
        XMLReader xmlReader = null;
        try {
            xmlReader = XMLReaderFactory.createXMLReader("org.ccil.cowan.tagsoup.Parser");

            RawContentToSpannedConverter converter = new RawContentToSpannedConverter(content, linkCallback, styleSheet, xmlReader, 0, isDetail, context, indentWidth);
            return converter.parse();
        } catch (SAXException e) {
            e.printStackTrace();
            return null;
        }
    }

   /**
    * Replays a tokenized block instead of parsing text; anchorStyles maps anchor ids to footnote
    * data for applyLink, and indentWidth becomes the base for text-indent percentages.
    */
   public static Spanned fromModel( HtmlBlockModel htmlBlockModel, RawContentHelper.ContentCallback linkCallback,
                                   boolean isDetail, Context context, int indentWidth, HashMap<String, HtmlFootnoteModel> anchorStyles) {
       RawContentToSpannedConverter converter = new RawContentToSpannedConverter(htmlBlockModel, linkCallback, 0, isDetail, context, indentWidth, anchorStyles);
       Spanned parsedText = converter.build();

       return parsedText;
   }



    /**
     * Output, depth, firstBlock, needsMargin and the link and footnote flags all carry over from
     * tag to tag, so reusing an instance for a second document continues from the first one's
     * state.
     */
    public static class RawContentToSpannedConverter implements ContentHandler {
    /**
     * Regexes that pull single properties out of a raw style attribute; each accessor compiles its
     * pattern on first use and caches it in the static field.
     */
    public static Pattern colorPattern;
    public static Pattern backgroundPattern;
    public static Pattern textDecorationPattern;
    public static Pattern widthPattern;
    public static Pattern heightPattern;
    public static Pattern classPattern;

        public static Pattern colorPattern() {
            if (colorPattern == null) {
                // The property must start the string or follow whitespace, so in
                // "background-color: red" this pattern does not match the color part. The value
                // group is the longest non-space run that ends at a word boundary, so "color:
                // red;" yields "red".
                colorPattern = Pattern.compile("(?:\\s+|\\A)color\\s*:\\s*(\\S*)\\b");
            }
            return colorPattern;
        }

        public static Pattern backgroundPattern() {
            if (backgroundPattern == null) {
                // Accepts both background and background-color as the property name.
                backgroundPattern = Pattern.compile("(?:\\s+|\\A)background(?:-color)?\\s*:\\s*(\\S*)\\b");
            }
            return backgroundPattern;
        }

        public static Pattern textDecorationPattern() {
            if (textDecorationPattern == null) {
                textDecorationPattern = Pattern.compile("(?:\\s+|\\A)text-decoration\\s*:\\s*(\\S*)\\b");
            }
            return textDecorationPattern;
        }

        public static Pattern widthPattern() {
            if (widthPattern == null) {
                // For "width: 50%; height: 20px" the group is "50", because no word boundary
                // follows the %; handleImage therefore also checks the whole style string for %.
                widthPattern = Pattern.compile("(?:\\s+|\\A)width\\s*:\\s*(\\S*)\\b");
            }
            return widthPattern;
        }

        public static Pattern heightPattern() {
            if (heightPattern == null) {
                heightPattern = Pattern.compile("(?:\\s+|\\A)height\\s*:\\s*(\\S*)\\b");
            }
            return heightPattern;
        }

        public static Pattern classPattern() {
            if (classPattern == null) {
                // Lookbehind and lookahead leave only the attribute value as the match, so
                // class="note big" yields "note big"; applyStartTag runs it over the whole source
                // text.
                classPattern = Pattern.compile("(?<=class=\")(.*?)(?=\")");
            }
            return classPattern;
        }

        /**
         * Size factors indexed by zero-based heading level: h1 gets 1.5 times the normal size,
         * down to h6 at 1.0.
         */
        public static final float[] headingScales = new float[]{1.5F, 1.4F, 1.3F, 1.2F, 1.1F, 1.0F};
        /**
         * Static, so every converter shares it; only the text constructor writes it, and
         * startBlock reads it for the first block's margin and the empty-text spoiler title case.
         */
        public static int indentWidth = 0;
        /**
         * Set by a block with class videodetector and cleared at an iframe end tag; while set,
         * handleIframe shows a video icon instead of a text link.
         */
        public boolean videoDetected = false;
        /**
         * Raised at an a tag from its epub:type attribute and cleared after the link closes;
         * applyLink uses it to attach footnote content.
         */
        public boolean noteRef = false;
        /**
         * Raised at a span whose class is a footnote class and cleared at the next span end tag;
         * while set, applyLink resolves a link by its own id.
         */
        public boolean footnoteSpan = false;
        public final StyleSheet styleSheet;
        public String source;
        public SpannableStringBuilder output;
        /**
         * Bit mask read by levelFor; both factory methods pass 0.
         */
        public int flags;
        public XMLReader xmlReader;
        public ContentCallback callback;
        /**
         * Taken from isDetail; it picks the spoiler layout in startBlock and is handed to spoiler
         * spans.
         */
        public boolean interactive;
        public Context context;
        /**
         * Base that text-indent percentages are taken of; only the model constructor sets it, so
         * on the text path every percentage gives 0.
         */
        public int indentBase = 0;
        /**
         * Color for link spans; the model constructor replaces it with the stylesheet's default
         * color.
         */
        public int linkColor = Color.rgb(60, 139, 255);
        /**
         * Gate for turning a LeadingMarginMarker into a span in closeBlock; startBlock sets it per
         * block and handleImage clears it, and the value at close time decides, not the one at
         * open time.
         */
        public boolean needsMargin = true;
        /**
         * Footnote lookup for applyLink; the model constructor replaces this empty map with its
         * argument, which may be null.
         */
        public HashMap<String, HtmlFootnoteModel> anchorStyles = new HashMap<>();
        /**
         * CSS color names to 24-bit RGB without alpha; callers OR in 0xFF000000 to make them
         * opaque, while "transparent" maps to -1, the value callers treat as no color.
         */
        public static final Map<String, Integer> namedColors;
        public HtmlBlockModel styledSource; // for model processing

        static {
            namedColors = new HashMap<String, Integer>();
            namedColors.put("aliceblue", 0xf0f8ff);
            namedColors.put("antiquewhite", 0xfaebd7);
            namedColors.put("aqua", 0x00ffff);
            namedColors.put("aquamarine", 0x7fffd4);
            namedColors.put("azure", 0xf0ffff);
            namedColors.put("beige", 0xf5f5dc);
            namedColors.put("bisque", 0xffe4c4);
            namedColors.put("black", 0x000000);
            namedColors.put("blanchedalmond", 0xffebcd);
            namedColors.put("blue", 0x0000ff);
            namedColors.put("blueviolet", 0x8a2be2);
            namedColors.put("brown", 0xa52a2a);
            namedColors.put("burlywood", 0xdeb887);
            namedColors.put("cadetblue", 0x5f9ea0);
            namedColors.put("chartreuse", 0x7fff00);
            namedColors.put("chocolate", 0xd2691e);
            namedColors.put("coral", 0xff7f50);
            namedColors.put("cornflowerblue", 0x6495ed);
            namedColors.put("cornsilk", 0xfff8dc);
            namedColors.put("crimson", 0xdc143c);
            namedColors.put("cyan", 0x00ffff);
            namedColors.put("darkblue", 0x00008b);
            namedColors.put("darkcyan", 0x008b8b);
            namedColors.put("darkgoldenrod", 0xb8860b);
            namedColors.put("darkgray", 0xa9a9a9);
            namedColors.put("darkgrey", 0xa9a9a9);
            namedColors.put("darkgreen", 0x006400);
            namedColors.put("darkkhaki", 0xbdb76b);
            namedColors.put("darkmagenta", 0x8b008b);
            namedColors.put("darkolivegreen", 0x556b2f);
            namedColors.put("darkorange", 0xff8c00);
            namedColors.put("darkorchid", 0x9932cc);
            namedColors.put("darkred", 0x8b0000);
            namedColors.put("darksalmon", 0xe9967a);
            namedColors.put("darkseagreen", 0x8fbc8f);
            namedColors.put("darkslateblue", 0x483d8b);
            namedColors.put("darkslategray", 0x2f4f4f);
            namedColors.put("darkslategrey", 0x2f4f4f);
            namedColors.put("darkturquoise", 0x00ced1);
            namedColors.put("darkviolet", 0x9400d3);
            namedColors.put("deeppink", 0xff1493);
            namedColors.put("deepskyblue", 0x00bfff);
            namedColors.put("dimgray", 0x696969);
            namedColors.put("dimgrey", 0x696969);
            namedColors.put("dodgerblue", 0x1e90ff);
            namedColors.put("firebrick", 0xb22222);
            namedColors.put("floralwhite", 0xfffaf0);
            namedColors.put("forestgreen", 0x228b22);
            namedColors.put("fuchsia", 0xff00ff);
            namedColors.put("gainsboro", 0xdcdcdc);
            namedColors.put("ghostwhite", 0xf8f8ff);
            namedColors.put("gold", 0xffd700);
            namedColors.put("goldenrod", 0xdaa520);
            namedColors.put("gray", 0x808080);
            namedColors.put("grey", 0x808080);
            namedColors.put("green", 0x008000);
            namedColors.put("greenyellow", 0xadff2f);
            namedColors.put("honeydew", 0xf0fff0);
            namedColors.put("hotpink", 0xff69b4);
            namedColors.put("indianred ", 0xcd5c5c);
            namedColors.put("indigo ", 0x4b0082);
            namedColors.put("ivory", 0xfffff0);
            namedColors.put("khaki", 0xf0e68c);
            namedColors.put("lavender", 0xe6e6fa);
            namedColors.put("lavenderblush", 0xfff0f5);
            namedColors.put("lawngreen", 0x7cfc00);
            namedColors.put("lemonchiffon", 0xfffacd);
            namedColors.put("lightblue", 0xadd8e6);
            namedColors.put("lightcoral", 0xf08080);
            namedColors.put("lightcyan", 0xe0ffff);
            namedColors.put("lightgoldenrodyellow", 0xfafad2);
            namedColors.put("lightgray", 0xd3d3d3);
            namedColors.put("lightgrey", 0xd3d3d3);
            namedColors.put("lightgreen", 0x90ee90);
            namedColors.put("lightpink", 0xffb6c1);
            namedColors.put("lightsalmon", 0xffa07a);
            namedColors.put("lightseagreen", 0x20b2aa);
            namedColors.put("lightskyblue", 0x87cefa);
            namedColors.put("lightslategray", 0x778899);
            namedColors.put("lightslategrey", 0x778899);
            namedColors.put("lightsteelblue", 0xb0c4de);
            namedColors.put("lightyellow", 0xffffe0);
            namedColors.put("lime", 0x00ff00);
            namedColors.put("limegreen", 0x32cd32);
            namedColors.put("linen", 0xfaf0e6);
            namedColors.put("magenta", 0xff00ff);
            namedColors.put("maroon", 0x800000);
            namedColors.put("mediumaquamarine", 0x66cdaa);
            namedColors.put("mediumblue", 0x0000cd);
            namedColors.put("mediumorchid", 0xba55d3);
            namedColors.put("mediumpurple", 0x9370db);
            namedColors.put("mediumseagreen", 0x3cb371);
            namedColors.put("mediumslateblue", 0x7b68ee);
            namedColors.put("mediumspringgreen", 0x00fa9a);
            namedColors.put("mediumturquoise", 0x48d1cc);
            namedColors.put("mediumvioletred", 0xc71585);
            namedColors.put("midnightblue", 0x191970);
            namedColors.put("mintcream", 0xf5fffa);
            namedColors.put("mistyrose", 0xffe4e1);
            namedColors.put("moccasin", 0xffe4b5);
            namedColors.put("navajowhite", 0xffdead);
            namedColors.put("navy", 0x000080);
            namedColors.put("oldlace", 0xfdf5e6);
            namedColors.put("olive", 0x808000);
            namedColors.put("olivedrab", 0x6b8e23);
            namedColors.put("orange", 0xffa500);
            namedColors.put("orangered", 0xff4500);
            namedColors.put("orchid", 0xda70d6);
            namedColors.put("palegoldenrod", 0xeee8aa);
            namedColors.put("palegreen", 0x98fb98);
            namedColors.put("paleturquoise", 0xafeeee);
            namedColors.put("palevioletred", 0xdb7093);
            namedColors.put("papayawhip", 0xffefd5);
            namedColors.put("peachpuff", 0xffdab9);
            namedColors.put("peru", 0xcd853f);
            namedColors.put("pink", 0xffc0cb);
            namedColors.put("plum", 0xdda0dd);
            namedColors.put("powderblue", 0xb0e0e6);
            namedColors.put("purple", 0x800080);
            namedColors.put("rebeccapurple", 0x663399);
            namedColors.put("red", 0xff0000);
            namedColors.put("rosybrown", 0xbc8f8f);
            namedColors.put("royalblue", 0x4169e1);
            namedColors.put("saddlebrown", 0x8b4513);
            namedColors.put("salmon", 0xfa8072);
            namedColors.put("sandybrown", 0xf4a460);
            namedColors.put("seagreen", 0x2e8b57);
            namedColors.put("seashell", 0xfff5ee);
            namedColors.put("sienna", 0xa0522d);
            namedColors.put("silver", 0xc0c0c0);
            namedColors.put("skyblue", 0x87ceeb);
            namedColors.put("slateblue", 0x6a5acd);
            namedColors.put("slategray", 0x708090);
            namedColors.put("slategrey", 0x708090);
            namedColors.put("snow", 0xfffafa);
            namedColors.put("springgreen", 0x00ff7f);
            namedColors.put("steelblue", 0x4682b4);
            namedColors.put("tan", 0xd2b48c);
            namedColors.put("teal", 0x008080);
            namedColors.put("thistle", 0xd8bfd8);
            namedColors.put("tomato", 0xff6347);
            namedColors.put("turquoise", 0x40e0d0);
            namedColors.put("violet", 0xee82ee);
            namedColors.put("wheat", 0xf5deb3);
            namedColors.put("white", 0xffffff);
            namedColors.put("whitesmoke", 0xf5f5f5);
            namedColors.put("yellow", 0xffff00);
            namedColors.put("yellowgreen", 0x9acd32);
            namedColors.put("transparent", -1);
        }

        /**
         * True until the first block starts, which then gets a LeadingMarginMarker of the static
         * indentWidth; the text constructor sets it only for a positive indentWidth, while the
         * model constructor keeps the initial true.
         */
        public boolean firstBlock = true;
        /**
         * Count of open blocks, raised by startBlock and lowered by closeBlock; block markers
         * record it so closeBlock converts only markers opened at the same level.
         */
        public int depth = 0;

        /**
         * Constructor for SAX parsing; it overwrites the static indentWidth, which affects any
         * converter that reads it later.
         */
        public RawContentToSpannedConverter(String source, ContentCallback linkCallback, StyleSheet styleSheet, XMLReader xmlReader, int flags, boolean isDetail, Context context, int indentWidth) {
            this.source = source;
            output = new SpannableStringBuilder();
            callback = linkCallback;
            this.xmlReader = xmlReader;
            this.flags = flags;
            this.styleSheet = styleSheet;
            interactive = isDetail;
            this.context = context;
            RawContentToSpannedConverter.indentWidth = indentWidth;
            firstBlock = indentWidth > 0;
        }

        /**
         * Constructor for replaying a model; source and xmlReader stay null, so the class scan in
         * applyStartTag is skipped and handleUnknownTag gets a null reader.
         */
        public RawContentToSpannedConverter(HtmlBlockModel htmlBlockModel, ContentCallback linkCallback, int flags, boolean isDetail, Context context, int indentWidth, HashMap<String, HtmlFootnoteModel> anchorStyles) {
            callback = linkCallback;
            this.flags = flags;
            styleSheet = htmlBlockModel.getStyleSheet();
            interactive = isDetail;
            this.context = context;

            // default value for href color
            if (styleSheet != null) {
                linkColor = styleSheet.getDefaultColor();
            }
            indentBase = indentWidth;
            styledSource = htmlBlockModel;
            output = new SpannableStringBuilder();
            this.anchorStyles = anchorStyles;
        }


        /**
         * Registers this object as the SAX handler, so the parse call drives startElement,
         * characters and endElement, which fill output; checked parse exceptions are rethrown
         * unchecked.
         */
        public Spanned parse() {
        xmlReader.setContentHandler(this);
        try {
            // The whole source is read through a StringReader, and the call returns only after
            // every handler call has run.
            xmlReader.parse(new InputSource(new StringReader(source)));
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (SAXException e) {
            throw new RuntimeException(e);
        }

        // Paragraph spans must end at a newline or at the text end. A span that ends in two
        // newlines is shortened by one, e.g. a span over "abc\n\n" from 0 to 5 is reset to 0..4,
        // and a span left empty is removed.
        ParagraphStyle[] paragraphStyles = output.getSpans(0, output.length(), ParagraphStyle.class);
        for(int i = 0; i < paragraphStyles.length; i++) {
            int start = output.getSpanStart(paragraphStyles[i]);
            int end = output.getSpanEnd(paragraphStyles[i]);
            int nl = end - 2;
            if (nl >= 0 && output.charAt(end-1) == '\n' && output.charAt(nl) == '\n')
                end--;
            if (end == start)
                output.removeSpan(paragraphStyles[i]);
            else
                output.setSpan(paragraphStyles[i], start, end, 51);
        }

        int l = output.length();

        // 문단끝에 2개이상 \n이 있으면 삭제한다.
        if (output.length() >= 3 && output.charAt(l - 1) == '\n' && output.charAt(l - 2) == '\n') {
            output.delete(l - 2, l);
        }

        return output;
    }

        /**
         * Walks the model tokens in order through the same tag handlers the SAX path uses; a
         * missing model gives empty text.
         */
        public Spanned build() {

            if (styledSource == null)
                return new SpannableStringBuilder("");

            List<HtmlBlockContentModel> blockContentModels = styledSource.getModels();

            for (HtmlBlockContentModel blockContentModel : blockContentModels) {
                // For a start token the tag is applied before its content is appended, so the
                // marker sits in front of that content; for any other token the content is
                // appended first and the tag closed after, so the content falls inside the closing
                // span.
                if (blockContentModel.getType() == ContentTokenType.START_CONTENT_TYPE || blockContentModel.getType() == ContentTokenType.START_TAG_TYPE) {
                    // 시작 태그
                    String tag = blockContentModel.getTag();
                    Attributes attr = blockContentModel.getAttributes();

                    // start
                    applyStartTag(tag, attr);

                    output.append(blockContentModel.getContent());
                }
                else {
                    output.append(blockContentModel.getContent());

                    String tag = blockContentModel.getTag();

                    // end
                    applyEndTag(tag);

                }
            }

            // Same paragraph-boundary cleanup as parse, but a failing setSpan is logged with the
            // span, range and text instead of ending the conversion.
            ParagraphStyle[] paragraphStyles = output.getSpans(0, output.length(), ParagraphStyle.class);
            for(int i = 0; i < paragraphStyles.length; i++) {
                int start = output.getSpanStart(paragraphStyles[i]);
                int end = output.getSpanEnd(paragraphStyles[i]);
                int nl = end - 2;
                if (nl >= 0 && output.charAt(end-1) == '\n' && output.charAt(nl) == '\n')
                    end--;
                if (end == start)
                    output.removeSpan(paragraphStyles[i]);
                else {
                    try {
                        output.setSpan(paragraphStyles[i], start, end, 51);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorLogger.error("Crash RawContentToSpannedConverter obj '" + paragraphStyles[i].toString() +
                                "' start " + start + " end " + end + " span '" + output.toString() + "'", ex);
                    }
                }
            }

            int l = output.length();

            // 문단끝에 2개이상 \n이 있으면 삭제한다.
            if (output.length() >= 3 && output.charAt(l - 1) == '\n' && output.charAt(l - 2) == '\n') {
                output.delete(l - 2, l);
            }


            return output;
        }

        @Override
        public void setDocumentLocator(Locator locator) {
        }

        @Override
        public void startDocument() {
        }

        @Override
        public void endDocument() {
        }

        @Override
        public void startPrefixMapping(String s, String s1) {
        }

        @Override
        public void endPrefixMapping(String s) {
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            // Only the local name is dispatched, so namespace prefixes and the uri take no part in
            // tag matching.
            applyStartTag(localName, attributes);
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            applyEndTag(localName);
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            // Collapses runs of spaces and newlines into one space, even across calls. With output
            // ending in "a" and input "  b\n c", the first space is kept, the second dropped, the
            // newline becomes a space and the following space is dropped, giving " b c". At the
            // start of output or after a newline leading whitespace is dropped; tabs and other
            // characters are copied unchanged.
            StringBuilder sb = new StringBuilder();
        /*
         * Ignore whitespace that immediately follows other whitespace;
         * newlines count as spaces.
         */

            for (int i = 0; i < length; i++) {
                char c = ch[i + start];
                if (c == ' ' || c == '\n') {
                    char pred;
                    int len = sb.length();

                    // With nothing buffered yet, the check looks at the output's last character,
                    // so whitespace split over two characters() calls still collapses.
                    if (len == 0) {
                        len = output.length();

                        if (len == 0) {
                            pred = '\n';
                        } else {
                            pred = output.charAt(len - 1);
                        }
                    } else {
                        pred = sb.charAt(len - 1);
                    }

                    if (pred != ' ' && pred != '\n') {
                        sb.append(' ');
                    }
                } else {
                    sb.append(c);
                }
            }

            output.append(sb);
        }


        @Override
        public void ignorableWhitespace(char[] ch, int start, int length) {
        }

        @Override
        public void processingInstruction(String target, String data) {
        }

        @Override
        public void skippedEntity(String name) {
        }

        /**
         * Inline markers from the item's style close first, then the block ends and pads its
         * newlines, and only then is the bullet span set, so it also covers those newlines.
         */
        public final void closeListItem(Editable text) {
            closeInline(text);
            endBlock(text);
            applySpan(text, BulletMarker.class, new BulletSpan());
        }



        /**
         * Closes what applyFontTag opened: the last face marker becomes a TypefaceSpan with the
         * face name and the last color marker a ForegroundColorSpan.
         */
        public final void closeFont(Editable text) {
            FontFaceMarker face = getLastSpan(text, FontFaceMarker.class);
            if (face != null) {
                setSpanFromMark(text, face, new TypefaceSpan(face.face));
            }

            ForegroundColorMarker color = getLastSpan(text, ForegroundColorMarker.class);
            if (color != null) {
                setSpanFromMark(text, color, new ForegroundColorSpan(ForegroundColorMarker.getColor(color)));
            }
        }

        /**
         * The level is the tag digit minus one, so h3 stores 2 and gets scale 1.3; size and bold
         * cover the same range, and then the block is ended.
         */
        public final void closeHeading(Editable text) {
            HeadingLevelMarker marker = getLastSpan(text, HeadingLevelMarker.class);
            if (marker != null) {
                float headingScale = headingScales[HeadingLevelMarker.getHeadingLevel(marker)];
                setSpanFromMark(text, marker,
                        new RelativeSizeSpan(headingScale),
                        new StyleSpan(Typeface.BOLD));
            }
            endBlock(text);
        }

        /**
         * Closes the latest marker of each inline kind, whatever depth it was opened at. Spoiler
         * text uses the no-argument SpoilerShowHideTextSpan when the sheet is in spoiler mode,
         * otherwise the two-argument form with !interactive and the marker's link color.
         */
        public final void closeInline(Editable text) {
            SpoilerTextMarker spoiler = getLastSpan(text, SpoilerTextMarker.class);
            if (spoiler != null) {
                if (styleSheet.isSpoilerMode()) {
                    setSpanFromMark(text, spoiler, new SpoilerShowHideTextSpan());
                }
                else {
                    setSpanFromMark(text, spoiler, new SpoilerShowHideTextSpan(!interactive, SpoilerTextMarker.getLinkColor(spoiler)));
                }
            }
            StrikethroughMarker strike = getLastSpan(text, StrikethroughMarker.class);
            if (strike != null) {
                setSpanFromMark(text, strike, new StrikethroughSpan());
            }
            BackgroundColorMarker background = getLastSpan(text, BackgroundColorMarker.class);
            if (background != null) {
                setSpanFromMark(text, background, new BackgroundColorSpan(BackgroundColorMarker.getColor(background)));
            }
            ForegroundColorMarker color = getLastSpan(text, ForegroundColorMarker.class);
            if (color != null) {
                setSpanFromMark(text, color, new ForegroundColorSpan(ForegroundColorMarker.getColor(color)));
            }
        }

        /**
         * Raises depth and drops the markers closeBlock converts when the block ends, each tagged
         * with the new depth. The class picks the spacing: spoiler-title and spoiler-content get
         * their own layout, videodetector only sets a flag, and other blocks get margin newlines.
         * After that, spoiler background, spoiler text color, alignment, text-indent, margin-top
         * and font-size from the resolved style are applied.
         */
        public final void startBlock(Editable text, Attributes attributes, CssStyle inlineStyle, int margin) {
            ++depth;

            String className = attributes.getValue("", "class");

            if (firstBlock) {
                needsMargin = true;
                markSpanStart(text, new LeadingMarginMarker(indentWidth, depth));
                firstBlock = false;
            }
            // On non-empty text the title marker is placed first and appendNewlines then ensures
            // one newline after it, inside the title span; on empty text with a positive
            // indentWidth a newline is written before the marker, because appendNewlines does
            // nothing on empty text. The VerticalSpaceMarker(1) makes closeBlock pad one newline
            // after the title.
            if ("spoiler-title".equals(className)) {
                //같은 곳에 스포일러타이틀이 나오면 감추기버튼을 붙을 공간이 없어서 "\n"추가 필요
                if (indentWidth > 0 && text.length() < 1) {
                    text.append("\n");
                }

                // 스포일러 타이틀
                markSpanStart(text, new SpoilerTitleMarker(depth));
                // 스포일러 타이틀이 바로 나오면 제끼기 버튼을 놓을 장소가 없다.
                appendNewlines(text, 1);

                markSpanStart(text, new VerticalSpaceMarker(1));
            } else if ("spoiler-content".equals(className)) {
                // Interactive views show spoiler content after two newlines; otherwise the content
                // is marked for a HiddenReplacementSpan and the method returns at once, so no
                // style, alignment or indent markers are added for it, while closeBlock still
                // lowers the raised depth.
                if (interactive) {
                    appendNewlines(text, 2);

                    markSpanStart(text, new VerticalSpaceMarker(2));
                }
                else {
                    // 스포일러 내용
                    markSpanStart(text, new SpoilerContentMarker(depth));
                    return;
                }
            } else if ("videodetector".equals(className)) {
                videoDetected = true;
            }
            else if (margin > 0) {
                appendNewlines(text, margin);
                markSpanStart(text, new VerticalSpaceMarker(margin));
            }

            // 스포일러 공통 배경색
            if (inlineStyle != null) {
                // A parsed value of -1 means transparent and is skipped; the marker carries depth
                // so only this block's closeBlock turns it into a SpoilerBackgroundSpan.
                String bg = inlineStyle.get("background");

                if (bg != null) {
                    int color = parseColor(bg);
                    if (color != -1) {
                        markSpanStart(text, new SpoilerBackgroundMarker(color, depth));
                    }
                }
            }

            // 스포일러 글자색
            if (inlineStyle != null) {
                // A nonstandard spoiler-text_color property is read the same way and marked for a
                // ForegroundColorSpan at this block's depth.
                String bg = inlineStyle.get("spoiler-text_color");

                if (bg != null) {
                    int color = parseColor(bg);
                    if (color != -1) {
                        markSpanStart(text, new SpoilerTextColorMarker(color, depth));
                    }
                }
            }

            String alignment = null;

            if (inlineStyle != null) {
                alignment = inlineStyle.get("text-align");
            }

            // text-align from the style wins over the align attribute; only start, center and end
            // are mapped, so values such as left or justify add no alignment.
            if (alignment == null) {
                alignment = attributes.getValue("align");
            }

            if (alignment != null) {
                if (alignment.equalsIgnoreCase("start")) {
                    markSpanStart(text, new AlignmentMarker(Layout.Alignment.ALIGN_NORMAL, depth));
                } else if (alignment.equalsIgnoreCase("center")) {
                    markSpanStart(text, new AlignmentMarker(Layout.Alignment.ALIGN_CENTER, depth));
                } else if (alignment.equalsIgnoreCase("end")) {
                    markSpanStart(text, new AlignmentMarker(Layout.Alignment.ALIGN_OPPOSITE, depth));
                }
            }

            if (inlineStyle != null) {
                // Only a whole-number percentage works: with indentBase 400, "5%" gives 400*5/100
                // = 20. "0%", a result that truncates to 0, or a value such as "2em" that
                // Integer.parseInt rejects clears needsMargin, so no marker is added; since the
                // flag is shared, this also stops an outer open block's margin marker if it closes
                // before the flag is set again.
                String textIndent = inlineStyle.get("text-indent");

                // 'text-indent: n%'를 지원한다
                if (textIndent != null) {
                    needsMargin = true;
                    int indentVal = 0;
                    try {
                        int pct = Integer.parseInt(textIndent.replace("%", ""));
                        indentVal = indentBase * pct / 100;
                        if (indentVal == 0) {
                            needsMargin= false;
                        }
                    } catch (NumberFormatException nfe) {
                        needsMargin = false;
                    }
                    if (needsMargin) {
                        markSpanStart(text, new LeadingMarginMarker(indentVal, depth));
                    }
                }

                // margin-top을 지원한다
                String marginVal = inlineStyle.get("margin-top");

                // margin-top is not turned into spacing here; its number goes to
                // callback.setRelativeSize, "1.5em" as 1.5 with em true and "10px" through dpToPx
                // with em false. Units are tested by substring with em first, other units are
                // ignored, unparsable numbers are dropped, and callback must be non-null when this
                // property is present.
                if (marginVal != null) {
                    // 'margin-top: npx'를 지원한다
                    try {
                        if (marginVal.contains("em")) {
                            double relSize = Double.parseDouble(marginVal.replace("em", ""));
                            callback.setRelativeSize(relSize, true);
                        }
                        else if (marginVal.contains("px")) {
                            double relSize = Double.parseDouble(marginVal.replace("px", ""));
                            int pxVal = (int)GlobalState.dpToPx((float) relSize, context);
                            callback.setRelativeSize(pxVal, false);
                        }
                    } catch (NumberFormatException nfe) {
                    }
                }

                // font-size
                String fontVal = inlineStyle.get("font-size");

                // font-size goes through the same em and px handling and the same callback as
                // margin-top.
                if (fontVal != null) {
                    try {
                        if (fontVal.contains("em")) {
                            double relSize = Double.parseDouble(fontVal.replace("em", ""));
                            callback.setRelativeSize(relSize, true);
                        }
                        else if (fontVal.contains("px")) {
                            double relSize = Double.parseDouble(fontVal.replace("px", ""));
                            int pxVal = (int)GlobalState.dpToPx((float) relSize, context);
                            callback.setRelativeSize(pxVal, false);
                        }
                    } catch (NumberFormatException nfe) {
                    }
                }
            }
        }

        /**
         * Turns the most recent marker of the class into the given span; with no open marker the
         * call does nothing, so an end tag without a start tag is ignored.
         */
        public final void applySpan(Editable text, Class markerClass, Object span) {
            Object marker = getLastSpan(text, markerClass);
            if (marker != null) {
                setSpanFromMark(text, marker, span);
            }
        }

        public final void endBlock(Editable text) {
            closeBlock(text, true);
        }

        /**
         * When closeNewline is true it pads to the recorded vertical-space count and drops that
         * marker, taking the latest spacing marker whatever its depth; when false, the spacing
         * marker stays for a later close. Spoiler title, spoiler content, spoiler background,
         * spoiler text color, alignment and leading-margin markers are converted only if opened at
         * the current depth, so an outer block's markers survive an inner block's end; depth is
         * lowered last.
         */
        public final void closeBlock(Editable text, Boolean closeNewline) {
            VerticalSpaceMarker spacing = getLastSpan(text, VerticalSpaceMarker.class);
            if (spacing != null && closeNewline) {
                appendNewlines(text, VerticalSpaceMarker.getLineCount(spacing));

                text.removeSpan(spacing);
            }

            SpoilerTitleMarker spoilerTitle = getLastSpan(text, SpoilerTitleMarker.class);
            if (spoilerTitle != null && SpoilerTitleMarker.getPosition(spoilerTitle) == depth) {
                // The button span covers the title text and the newlines padded so far;
                // interactive is kept for the toggle direction.
                setSpanFromMark(text, spoilerTitle, new SpoilerTitleButtonSpan(callback, interactive));
            }

            SpoilerContentMarker spoilerContent = getLastSpan(text, SpoilerContentMarker.class);
            if (spoilerContent != null && SpoilerContentMarker.getPosition(spoilerContent) == depth) {
                // In non-interactive views the spoiler content is covered by HiddenReplacementSpan
                // and so takes no width.
                setSpanFromMark(text, spoilerContent, new HiddenReplacementSpan());
            }

            SpoilerBackgroundMarker spoilerBackground = getLastSpan(text, SpoilerBackgroundMarker.class);
            if (spoilerBackground != null && SpoilerBackgroundMarker.getDepth(spoilerBackground) == depth) {
                setSpanFromMark(text, spoilerBackground, new SpoilerBackgroundSpan(SpoilerBackgroundMarker.getBackgroundColor(spoilerBackground)));
            }

            SpoilerTextColorMarker spoilerTextColor = getLastSpan(text, SpoilerTextColorMarker.class);
            if (spoilerTextColor != null && SpoilerTextColorMarker.getDepth(spoilerTextColor) == depth) {
                setSpanFromMark(text, spoilerTextColor, new ForegroundColorSpan(SpoilerTextColorMarker.getTextColor(spoilerTextColor)));
            }

            AlignmentMarker alignment = getLastSpan(text, AlignmentMarker.class);
            if (alignment != null && AlignmentMarker.getDepth(alignment) == depth) {
                setSpanFromMark(text, alignment, new AlignmentSpan.Standard(AlignmentMarker.getAlignment(alignment)));
            }

            // LeadingMarginSpan.Standard(indent, 0) indents only the first line of each paragraph
            // it covers.
            if (needsMargin) {
                LeadingMarginMarker leadingMargin = getLastSpan(text, LeadingMarginMarker.class);
                if (leadingMargin != null && LeadingMarginMarker.getDepth(leadingMargin) == depth) {
                    setSpanFromMark(text, leadingMargin, new LeadingMarginSpan.Standard(LeadingMarginMarker.getIndent(leadingMargin), 0));
                }
            }

            --depth;
        }

        /**
         * The block ends before the quote span is set, so the QuoteSpan ends on the newlines
         * closeBlock padded.
         */
        public final void closeBlockquote(Editable text) {
            endBlock(text);
            applySpan(text, QuoteMarker.class, new QuoteSpan());
        }

        public final int paragraphLevel() {
            return levelFor(1);
        }

        public final int blockquoteLevel() {
            return levelFor(32);
        }

        public final int headingLevel() {
            return levelFor(2);
        }

        public final int listLevel() {
            return levelFor(8);
        }

        public final int listItemLevel() {
            return levelFor(4);
        }

        public final int divLevel() {
            return 2;
        }

        /**
         * Returns 1 when any bit of mode is in flags, otherwise 2; the bits used are 1 paragraph,
         * 2 heading, 4 list item, 8 list and 32 blockquote, and with flags 0, as both factory
         * methods pass, every kind gets 2 newlines.
         */
        public final int levelFor(int mode) {
            return (mode & flags) != 0 ? 1 : 2;
        }

        /**
         * The color and face attributes open markers that closeFont closes; a color parsed to -1
         * is skipped and others are forced opaque, so "red" becomes 0xFFFF0000.
         */
        public final void applyFontTag(Editable content, Attributes attributes) {
            String fgcolor = attributes.getValue("", "color");
            String face = attributes.getValue("", "face");

            if (!TextUtils.isEmpty(fgcolor)) {
                int color = parseColor(fgcolor);
                if (color != -1) {
                    markSpanStart(content, new ForegroundColorMarker(color | 0xFF000000));
                }
            }
            if (!TextUtils.isEmpty(face)) {
                markSpanStart(content, new FontFaceMarker(face));
            }
        }

        /**
         * The quote marker goes after startBlock's newlines, so the quote starts on its own line.
         */
        public final void startBlockquote(Editable text, Attributes attributes, CssStyle inlineStyle) {
            startBlock(text, attributes, inlineStyle, blockquoteLevel());
            markSpanStart(text, new QuoteMarker());
        }

        /**
         * level is zero-based, h1 passing 0.
         */
        public final void startHeading(Editable text, Attributes attributes, int level, CssStyle inlineStyle) {
            startBlock(text, attributes, inlineStyle, headingLevel());
            markSpanStart(text, new HeadingLevelMarker(level));
        }

        /**
         * The item's color, background and decoration markers come from applyStyleSpans and are
         * closed by closeInline in closeListItem.
         */
        public final void startListItem(Editable text, Attributes attributes, CssStyle inlineStyle) {
            startBlock(text, attributes, inlineStyle, listItemLevel());
            markSpanStart(text, new BulletMarker());
            applyStyleSpans(text, attributes, inlineStyle);
        }

        /**
         * With videoDetected set, one object-replacement character carries a video icon ImageSpan
         * and a VideoSpan that opens src; otherwise the src text itself is appended and made a
         * CustomURLSpan in linkColor. In both cases the spans cover exactly the appended range.
         */
        public final void handleIframe(Editable content, Attributes attributes) {
            String src = attributes.getValue("", "src");
            int start = content.length();
            if (videoDetected) {
                Drawable d = DisplayUtils.getDrawable(context, R.mipmap.icon_comments_video_black);
                // The icon gets its intrinsic size as bounds, which the ImageSpan uses to size it.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                content.append("\uFFFC");
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later from joining these spans.
                content.setSpan(new ImageSpan(d, src), start, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setSpan(new VideoSpan(callback, src), start, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // The link shows the raw src text.
                content.append(src);
                markSpanStart(content, new ImageSourceMarker(src));
                content.setSpan(new CustomURLSpan(src, callback, linkColor), start, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * Takes width and height from the attributes, lets width and height in the style override
         * them, strips px and %, and sets dontScale when any percentage appears. For style "width:
         * 50%; height: 20px" wstr becomes "50" and hstr "20" with dontScale true. The drawable
         * comes from linkCallback or an error image and sits on one object-replacement character
         * with a click span.
         */
        public final void handleImage(Editable content, Attributes attributes, ContentCallback linkCallback) {
            // Clears the shared margin flag, so the enclosing block's leading margin is not
            // applied when it closes.
            needsMargin = false;
            String src = attributes.getValue("", "src");
            Drawable d = null;
            boolean bDontScale = false;
            String wstr = attributes.getValue("", "width");
            String hstr = attributes.getValue("", "height");
            String style = attributes.getValue("", "style");
            if (style != null) {
                {
                    Matcher matcher = widthPattern().matcher(style);
                    if (matcher.find()) {
                        wstr = matcher.group(1);
                    }
                }
                {
                    Matcher matcher = heightPattern().matcher(style);
                    if (matcher.find()) {
                        hstr = matcher.group(1);
                    }
                }

                // %체크는 비율을 유지 안해준다.
                if (style.contains("%")) {
                    // Any % in the style counts, since the width and height patterns stop before a
                    // trailing %.
                    bDontScale = true;
                }
            }

            if (wstr != null) {
                if (wstr.contains("px")) {
                    wstr = wstr.replace("px", "");
                }
                if (wstr.contains("%")) {
                    wstr = wstr.replace("%", "");
                    bDontScale = true;
                }
            }

            if (hstr != null) {
                if (hstr.contains("px")) {
                    hstr = hstr.replace("px", "");
                }
                if (hstr.contains("%")) {
                    hstr = hstr.replace("%", "");
                    bDontScale = true;
                }
            }

            if (linkCallback != null && src != null) {
                // The last argument is true for sources whose lower-cased name contains "cover"; a
                // null src skips loading and goes to the error image.
                d = linkCallback.loadImage(src, wstr, hstr, false, bDontScale, src.toLowerCase().contains("cover"));
            }
            // The fallback drawable needs explicit bounds, since an ImageSpan draws its drawable
            // at its bounds.
            if (d == null) {
                d = DisplayUtils.getDrawable(context, R.drawable.connect_error_img);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            }

            int len = content.length();
            content.append("\uFFFC");

            content.setSpan(new ImageSpan(d), len, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The click span uses the callback field rather than the linkCallback argument;
            // applyStartTag passes that same field, so they are one object.
            content.setSpan(new ClickableImageSpan(src, callback), len, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * Resolves the element's style, then dispatches on the tag name ignoring case. Block tags
         * go through startBlock, inline tags drop markers that applyEndTag closes, img and iframe
         * write content at once, and any other tag goes to the callback when there is one.
         */
        public final void applyStartTag(String tag, Attributes attributes) {
            String className = attributes.getValue("", "class");
            CssStyle inlineStyle = null;
            // With no stylesheet only the inline style attribute contributes.
            if (styleSheet != null) {
                inlineStyle = styleSheet.findStyle(tag, className);
                // When the sheet has nothing for this tag and class, every class attribute in the
                // whole source text is tried in order and the first value giving a style for this
                // tag is used, even one from another element; the model path has no source and
                // skips this.
                if (inlineStyle == null && source != null) {
                    Matcher matcher = classPattern().matcher(source);
                    while (matcher.find()) {
                        className = source.substring(matcher.start(), matcher.end());
                        inlineStyle = styleSheet.findStyle(tag, className);
                        if (inlineStyle != null)
                            break;
                    }
                }
            }

            // The element's own style attribute is parsed and overlaid on the sheet style, so
            // inline properties win.
            String inlineStyleStr = attributes.getValue("", "style");
            if (inlineStyleStr != null) {
                CssStyle overrideStyle = CssStyle.parseInline(inlineStyleStr);
                if (inlineStyle != null)
                    inlineStyle = inlineStyle.merge(overrideStyle);
                else
                    inlineStyle = overrideStyle;
            }

            String epubType = attributes.getValue("epub:type");

            // br adds its newline at the end tag, so a self-closed br still gives one newline.
            if (tag.equalsIgnoreCase("br")) {
                // br is handled when the tag ends
            } else if (tag.equalsIgnoreCase("p")) {
                startBlock(output, attributes, inlineStyle, paragraphLevel());
                applyStyleSpans(output, attributes, inlineStyle);
            } else if (tag.equalsIgnoreCase("ul")) {
                startBlock(output, attributes, inlineStyle, listLevel());
            } else if (tag.equalsIgnoreCase("li")) {
                startListItem(output, attributes, inlineStyle);
            } else if (tag.equalsIgnoreCase("div")) {
                startBlock(output, attributes, inlineStyle, divLevel());
            } else if (tag.equalsIgnoreCase("span")) {
                String aClass = attributes.getValue("", "class");
                if (aClass != null) {
                    if ("fte_note".contains(aClass)) {
                        footnoteSpan = true;
                    }
                    else if ("ft_note".contains(aClass)) {
                        footnoteSpan = true;
                    }
                }
                // The span's color, background and decoration open inline markers that closeInline
                // ends at the span end tag.
                applyStyleSpans(output, attributes, inlineStyle);
            } else if (tag.equalsIgnoreCase("strong")) {
                markSpanStart(output, new BoldMarker());
            } else if (tag.equalsIgnoreCase("b")) {
                markSpanStart(output, new BoldMarker());
            } else if (tag.equalsIgnoreCase("em")) {
                markSpanStart(output, new ItalicMarker());
            } else if (tag.equalsIgnoreCase("cite")) {
                markSpanStart(output, new ItalicMarker());
            } else if (tag.equalsIgnoreCase("dfn")) {
                markSpanStart(output, new ItalicMarker());
            } else if (tag.equalsIgnoreCase("i")) {
                markSpanStart(output, new ItalicMarker());
            } else if (tag.equalsIgnoreCase("big")) {
                markSpanStart(output, new BigTextMarker());
            } else if (tag.equalsIgnoreCase("small")) {
                markSpanStart(output, new SmallTextMarker());
            } else if (tag.equalsIgnoreCase("font")) {
                applyFontTag(output, attributes);
            } else if (tag.equalsIgnoreCase("blockquote")) {
                startBlockquote(output, attributes, inlineStyle);
            } else if (tag.equalsIgnoreCase("tt")) {
                markSpanStart(output, new MonospaceMarker());
            } else if (tag.equalsIgnoreCase("a")) {
                // noteRef stays set until this link's end tag, so applyLink can attach footnote
                // content.
                if (epubType != null) {
                    if ("noteref".contains(epubType))
                        noteRef = true;
                }
                markLink(output, attributes);
            } else if (tag.equalsIgnoreCase("u")) {
                markSpanStart(output, new UnderlineMarker());
            } else if (tag.equalsIgnoreCase("del")) {
                markSpanStart(output, new StrikethroughMarker());
            } else if (tag.equalsIgnoreCase("s")) {
                markSpanStart(output, new StrikethroughMarker());
            } else if (tag.equalsIgnoreCase("strike")) {
                markSpanStart(output, new StrikethroughMarker());
            } else if (tag.equalsIgnoreCase("sup")) {
                markSpanStart(output, new SuperscriptMarker());
            } else if (tag.equalsIgnoreCase("sub")) {
                markSpanStart(output, new SubscriptMarker());
            } else if (tag.equalsIgnoreCase("iframe")) {
                handleIframe(output, attributes);
            } else if (tag.equalsIgnoreCase("CONTENT_WITHOUT_NEW_LINE")) {
                // Pseudo-tag from tokenized models: a block with margin 0 adds no newlines and
                // records no spacing marker.
                startBlock(output, attributes, inlineStyle, 0);
            } else if (tag.length() == 2 && Character.toLowerCase(tag.charAt(0)) == 'h' &&
                    tag.charAt(1) >= '1' && tag.charAt(1) <= '6') {
                // Matches h1 to h6 in either case; the digit minus '1' is the zero-based level, so
                // H4 passes 3.
                startHeading(output, attributes, tag.charAt(1) - '1', inlineStyle);
            } else if (tag.equalsIgnoreCase("img")) {
                 handleImage(output, attributes, callback);
            } else if (callback != null) {
                // Without a callback, unknown tags are dropped and only their text stays.
                callback.handleUnknownTag(true, tag, output, xmlReader);
            }
        }

        /**
         * End the tag
         */
        public final void applyEndTag(String tag) {
            // Mirrors applyStartTag, turning the markers each tag opened into spans ending at the
            // current output length.
            if (tag.equalsIgnoreCase("br")) {
                // Each br appends exactly one newline, without the padding rule of appendNewlines.
                appendNewline(output);
            } else if (tag.equalsIgnoreCase("p")) {
                // Inline markers opened by the paragraph's own style close before the block, so
                // they end at the text and not after the block's trailing newlines.
                closeInline(output);
                endBlock(output);
            } else if (tag.equalsIgnoreCase("ul")) {
                endBlock(output);
            } else if (tag.equalsIgnoreCase("li")) {
                closeListItem(output);
            } else if (tag.equalsIgnoreCase("div")) {
                endBlock(output);
            } else if (tag.equalsIgnoreCase("span")) {
                // Any span end tag ends footnote mode, also for a nested span.
                footnoteSpan = false;
                closeInline(output);
            } else if (tag.equalsIgnoreCase("strong")) {
                // Bold tags use the callback's bold typeface when it returns one, falling back to
                // a StyleSpan; callback must be non-null here, since it is used without a check.
                Typeface tf = callback.getTypeface(true, false);
                if (tf == null)
                    applySpan(output, BoldMarker.class, new StyleSpan(Typeface.BOLD));
                else
                    applySpan(output, BoldMarker.class, new CustomTypefaceSpan("", tf));
            } else if (tag.equalsIgnoreCase("b")) {
                Typeface tf = callback.getTypeface(true, false);
                if (tf == null)
                    applySpan(output, BoldMarker.class, new StyleSpan(Typeface.BOLD));
                else
                    applySpan(output, BoldMarker.class, new CustomTypefaceSpan("", tf));
            } else if (tag.equalsIgnoreCase("em")) {
                // Italic tags follow the same rule with the italic typeface.
                Typeface tf = callback.getTypeface(false, true);
                if (tf == null)
                    applySpan(output, ItalicMarker.class, new StyleSpan(Typeface.ITALIC));
                else
                    applySpan(output, ItalicMarker.class, new CustomTypefaceSpan("", tf));
            } else if (tag.equalsIgnoreCase("cite")) {
                Typeface tf = callback.getTypeface(false, true);
                if (tf == null)
                    applySpan(output, ItalicMarker.class, new StyleSpan(Typeface.ITALIC));
                else
                    applySpan(output, ItalicMarker.class, new CustomTypefaceSpan("", tf));
            } else if (tag.equalsIgnoreCase("dfn")) {
                Typeface tf = callback.getTypeface(false, true);
                if (tf == null)
                    applySpan(output, ItalicMarker.class, new StyleSpan(Typeface.ITALIC));
                else
                    applySpan(output, ItalicMarker.class, new CustomTypefaceSpan("", tf));
            } else if (tag.equalsIgnoreCase("i")) {
                Typeface tf = callback.getTypeface(false, true);
                if (tf == null)
                    applySpan(output, ItalicMarker.class, new StyleSpan(Typeface.ITALIC));
                else
                    applySpan(output, ItalicMarker.class, new CustomTypefaceSpan("", tf));
            } else if (tag.equalsIgnoreCase("big")) {
                // big scales to 1.25 and small to 0.8 of the surrounding size.
                applySpan(output, BigTextMarker.class, new RelativeSizeSpan(1.25f));
            } else if (tag.equalsIgnoreCase("small")) {
                applySpan(output, SmallTextMarker.class, new RelativeSizeSpan(0.8f));
            } else if (tag.equalsIgnoreCase("font")) {
                closeFont(output);
            } else if (tag.equalsIgnoreCase("blockquote")) {
                closeBlockquote(output);
            } else if (tag.equalsIgnoreCase("tt")) {
                applySpan(output, MonospaceMarker.class, new TypefaceSpan("monospace"));
            } else if (tag.equalsIgnoreCase("a")) {
                applyLink(output);
                // Cleared only after applyLink, which reads it.
                noteRef = false;
            } else if (tag.equalsIgnoreCase("iframe")) {
                // iframe content was written at the start tag; the end tag only resets video mode.
                videoDetected = false;
            } else if (tag.equalsIgnoreCase("u")) {
                applySpan(output, UnderlineMarker.class, new UnderlineSpan());
            } else if (tag.equalsIgnoreCase("del")) {
                applySpan(output, StrikethroughMarker.class, new StrikethroughSpan());
            } else if (tag.equalsIgnoreCase("s")) {
                applySpan(output, StrikethroughMarker.class, new StrikethroughSpan());
            } else if (tag.equalsIgnoreCase("strike")) {
                applySpan(output, StrikethroughMarker.class, new StrikethroughSpan());
            } else if (tag.equalsIgnoreCase("sup")) {
                applySpan(output, SuperscriptMarker.class, new SuperscriptSpan());
            } else if (tag.equalsIgnoreCase("sub")) {
                applySpan(output, SubscriptMarker.class, new SubscriptSpan());
            } else if (tag.length() == 2 &&
                    Character.toLowerCase(tag.charAt(0)) == 'h' &&
                    tag.charAt(1) >= '1' && tag.charAt(1) <= '6') {
                // The heading span and the block end are handled together by closeHeading.
                closeHeading(output);
            } else if (callback != null) {
                callback.handleUnknownTag(false, tag, output, xmlReader);
            } else if (tag.equalsIgnoreCase("CONTENT_WITHOUT_NEW_LINE")) {
                // Closes the pseudo-tag's block without padding newlines, leaving any spacing
                // marker in place.
                closeBlock(output, false);
            }
        }

        /**
         * Reads color, background and text-decoration from the resolved style, and only for values
         * still missing falls back to regex matches on the raw style attribute. Spoiler show and
         * hide classes get a SpoilerTextMarker instead of color markers; other elements get opaque
         * color markers and a strikethrough marker for line-through. For style "color: red" the
         * foreground marker holds 0xFFFF0000.
         */
        public final void applyStyleSpans(Editable content, Attributes attributes, CssStyle inlineStyle) {
            String str = attributes.getValue("", "style");
            String className = attributes.getValue("", "class");
            String color = inlineStyle != null ? inlineStyle.get("color") : null;
            // The resolved style is read only under the background key; a background-color in the
            // raw attribute is still found by the regex below.
            String bgcolor = inlineStyle != null ? inlineStyle.get("background") : null;
            String decoration = inlineStyle != null ? inlineStyle.get("text-decoration") : null;

            String sColor = null;
            String sBgcolor = null;
            String sDecoration = null;

            if (str != null) {
                Matcher matcher = colorPattern().matcher(str);
                if (matcher.find()) {
                    sColor = matcher.group(1);
                }
                matcher = backgroundPattern().matcher(str);
                if (matcher.find()) {
                    sBgcolor = matcher.group(1);
                }
                matcher = textDecorationPattern().matcher(str);
                if (matcher.find()) {
                    sDecoration = matcher.group(1);
                }
            }
            if (color == null)
                color = sColor;
            if (bgcolor == null)
                bgcolor = sBgcolor;
            if (decoration == null)
                decoration = sDecoration;

            if ("spoiler-show-text".equals(className) || "spoiler-hide-text".equals(className)) {
                int textColor = -1;

                if (color != null) {
                    textColor = parseColor(color);
                }
                markSpanStart(content, new SpoilerTextMarker(textColor));
            }
            else {
                if (color != null) {
                    int c = parseColor(color);
                    if (c != -1) {
                        markSpanStart(content, new ForegroundColorMarker(c | 0xFF000000));
                    }
                }

                if (bgcolor != null) {
                    int c = parseColor(bgcolor);
                    if (c != -1) {
                        markSpanStart(content, new BackgroundColorMarker(c | 0xFF000000));
                    }
                }
                if (decoration != null) {
                    if (decoration.equalsIgnoreCase("line-through")) {
                        markSpanStart(content, new StrikethroughMarker());
                    }
                }
            }
        }

        /**
         * Keeps href and id on the marker so applyLink can build the span when the a tag ends.
         */
        public final void markLink(Editable content, Attributes attributes) {
            String href = attributes.getValue("", "href");
            String hrefid = attributes.getValue("", "id");
            markSpanStart(content, new LinkMarker(href, hrefid));
        }

        /**
         * Builds the span for the latest link marker, only when it has an href. Without
         * anchorStyles a plain CustomURLSpan is set. With anchorStyles, inside a note reference
         * the span carries the footnote content with page index -1; inside a footnote span the
         * marker id is tried first for the footnote index, then the href key for the content
         * index.
         */
        public final void applyLink(Editable content) {
            LinkMarker linkMarker = getLastSpan(content, LinkMarker.class);
            if (linkMarker != null) {
                String id = linkMarker.href;
                if (id != null) {
                    // All '#' characters are removed, so "#note3" becomes the key "note3".
                    String id2 = id.replace("#", "");
                    if (anchorStyles != null) {
                        if (noteRef && anchorStyles.containsKey(id2)) {
                            HtmlFootnoteModel footInfo = anchorStyles.get(id2);
                            // pageIndex -1 makes CustomURLSpan skip the page jump and pass the
                            // footnote content to onFontLink.
                            setSpanFromMark(content, linkMarker, new CustomURLSpan(linkMarker.href, callback, footInfo.getContent(), -1, linkColor));
                        }
                        else if (footnoteSpan) {
                            String id3 = linkMarker.id;
                            if (id3 != null) {
                                if (anchorStyles.containsKey(id3)) {
                                    HtmlFootnoteModel footInfo = anchorStyles.get(linkMarker.id);
                                    setSpanFromMark(content, linkMarker, new CustomURLSpan(linkMarker.href, callback, null, footInfo.getFootnoteIndex(), linkColor));
                                }
                                else if (anchorStyles.containsKey(id2)) {
                                    HtmlFootnoteModel footInfo = anchorStyles.get(id2);
                                    setSpanFromMark(content, linkMarker, new CustomURLSpan(linkMarker.href, callback, null, footInfo.getContentIndex(), linkColor));
                                }
                            }
                        }
                    }
                    else {
                        setSpanFromMark(content, linkMarker, new CustomURLSpan(linkMarker.href, callback, linkColor));
                    }
                }
            }
        }

        /**
         * A zero-length SPAN_MARK_MARK span stays at its position when text is appended after it,
         * so getSpanStart later returns the opening point.
         */
        public final void markSpanStart(Editable content, Object marker) {
            int len = content.length();
            content.setSpan(marker, len, len, Spanned.SPAN_MARK_MARK);
        }

        /**
         * Sets every given span from the marker's position to the current end, exclusive on both
         * sides, unless nothing was written since the marker was placed.
         */
        public final void setSpanFromMark(Spannable content, Object mark, Object... spans) {
            int start = content.getSpanStart(mark);
            // The marker is removed even when no span is set, so each marker is used once.
            content.removeSpan(mark);
            int end = content.length();
            if (start != end) {
                for (Object span : spans) {
                    content.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        /**
         * Takes the last of all spans of the class over the whole text, which the handlers treat
         * as the innermost open marker; null when there is none.
         */
        public final <T> T getLastSpan(Spanned text, Class<T> kind) {
            T[] spans = text.getSpans(0, text.length(), kind);
            if (spans.length == 0) {
                return null;
            }
            return spans[spans.length - 1];
        }

        /**
         * Tops the trailing newline count up to minNewline without going over it: "x\n" with 2
         * gets one more, "x\n\n\n" gets none. Empty text is left alone, so output never starts
         * with blank lines from this.
         */
        public static void appendNewlines(Editable text, int minNewline) {
            final int len = text.length();
            if (len == 0) {
                return;
            }
            int existingNewlines = 0;
            // Counts newlines back from the end, stopping at the first other character.
            for (int i = len - 1; i >= 0 && text.charAt(i) == '\n'; i--) {
                existingNewlines++;
            }
            for (int j = existingNewlines; j < minNewline; j++) {
                text.append("\n");
            }
        }

        public final void appendNewline(Editable text) {
            text.append('\n');
        }

        /**
         * Parse the color.
         *
         * CSS 색깔을 파싱한다
         */
        public final int parseColor(String color) {
            // Named colors are matched ignoring case and come back without alpha; other strings go
            // to Color.parseColor, which gives colors with alpha.
            Integer iColor = namedColors.get(color.toLowerCase(Locale.US));
            if (iColor != null) {
                return iColor;
            }

            String expandColor = color;
            // Short values such as "#f00" go through DisplayUtils.expandHexColor first; longer
            // ones go to Color.parseColor as they are.
            if (color.length() <= 4) {
                expandColor = DisplayUtils.expandHexColor(color);
            }

            try {
                return Color.parseColor(expandColor);
            }
            catch (Exception ex) {
            }

            // Anything Color.parseColor rejects becomes opaque black.
            return 0xFF000000;
        }

    // Marker spans that record where a tag was opened
    public static class BoldMarker {
    }

    public static class ItalicMarker {
    }

    public static class UnderlineMarker {
    }

    public static class StrikethroughMarker {
    }

    /**
     * Holds the zero-based level used as index into headingScales.
     */
    public static class HeadingLevelMarker {
        public int level;

        public HeadingLevelMarker(int level) {
            this.level = level;
        }

        public static int getHeadingLevel(HeadingLevelMarker marker) {
            return marker.level;
        }
    }

    public static class ImageSourceMarker {
        public ImageSourceMarker(String src) {
        }
    }

    /**
     * Holds a color already made opaque by applyStyleSpans.
     */
    public static class BackgroundColorMarker {
        public int color;

        public BackgroundColorMarker(int color) {
            this.color = color;
        }

        public static int getColor(BackgroundColorMarker marker) {
            return marker.color;
        }
    }

    /**
     * Holds an opaque color from applyStyleSpans or applyFontTag.
     */
    public static class ForegroundColorMarker {
        public int color;

        public ForegroundColorMarker(int color) {
            this.color = color;
        }
        public static int getColor(ForegroundColorMarker marker) { return marker.color; }
    }

    /**
     * Marks a block with a spoiler text color; the theme's text color is used.
     */
    public static class SpoilerTextColorMarker {
        public int textColor = ThemeColors.getAttrColor(R.attr.app_theme_text_color);
        public int depth;
        public SpoilerTextColorMarker(int textColor, int depth) { this.depth = depth; }
        public static int getDepth(SpoilerTextColorMarker marker) { return marker.depth; }
        public static int getTextColor(SpoilerTextColorMarker marker) { return marker.textColor; }
    }

    /**
     * Pairs the alignment with depth, so closeBlock applies it only when the same block closes.
     */
    public static class AlignmentMarker {
        public Layout.Alignment alignment;
        public final int depth;
        public AlignmentMarker(Layout.Alignment alignment, int depth) {
            this.alignment = alignment;
            this.depth = depth;
        }
        public static int getDepth(AlignmentMarker marker) { return marker.depth; }
        public static Layout.Alignment getAlignment(AlignmentMarker marker) { return marker.alignment; }
    }

    public static class SpoilerBackgroundMarker {
        /**
         * Read from the theme's spoiler background attribute when the marker is built; closeBlock
         * passes it to SpoilerBackgroundSpan.
         */
        public int backgroundColor = ThemeColors.getAttrColor(R.attr.app_theme_spoil_background_color);
        public int depth;
        public SpoilerBackgroundMarker(int backgroundColor, int depth) { this.depth = depth; }
        public static int getDepth(SpoilerBackgroundMarker marker) { return marker.depth; }
        public static int getBackgroundColor(SpoilerBackgroundMarker marker) { return marker.backgroundColor; }
    }

    /**
     * showtext나 hidetext의 위치를 저장하는 Linker
     */
    public static class SpoilerTextMarker {
        /**
         * Read from ThemeBindingHelper when the marker is built and passed by closeInline to the
         * spoiler text span.
         */
        public final int linkColor = ThemeBindingHelper.linkColor();

        public SpoilerTextMarker(int linkColor) {
        }

        public static int getLinkColor(SpoilerTextMarker marker) {
            return marker.linkColor;
        }
    }


    /**
     * 스포일러 타이틀의 위치를 저장하는 Linker
     *
     * 멀티레벨부분에서 가장위의 스포일러타이틀의 위치는 저장해야 한다.(depth)
     */
    public static class SpoilerTitleMarker {
        /**
         * Block depth at which the title opened; closeBlock turns the marker into a button span
         * only at that depth.
         */
        public final int position;

        public SpoilerTitleMarker(int position) { this.position = position; }
        public static int getPosition(SpoilerTitleMarker marker) { return marker.position; }
    }

    /**
     * 스포일러 내용의 위치를 저장하는 Linker
     */
    public static class SpoilerContentMarker {
        /**
         * Block depth at which the content opened; closeBlock hides the content only at that
         * depth.
         */
        public final int position;

        public SpoilerContentMarker(int position) { this.position = position; }
        public static int getPosition(SpoilerContentMarker marker) { return marker.position; }
    }

    /**
     * Number of newlines the block needs when it closes.
     */
    public static class VerticalSpaceMarker {
        /**
         * closeBlock ensures at least this many trailing newlines and then removes the marker.
         */
        public int lineCount;

        public VerticalSpaceMarker(int lineCount) { this.lineCount = lineCount; }
        public static int getLineCount(VerticalSpaceMarker marker) { return marker.lineCount; }
    }

    /**
     * 멀티레벨부분에서 가장위의 들여쓰기높이를 저장한다.
     */
    public static class LeadingMarginMarker {
        /**
         * First-line indent handed to LeadingMarginSpan.Standard; 0 for later lines.
         */
        public int indent;
        public final int depth;

        public LeadingMarginMarker(int indent, int depth) {
            this.indent = indent;
            this.depth = depth;
        }
        public static int getDepth(LeadingMarginMarker marker) { return marker.depth; }
        public static int getIndent(LeadingMarginMarker marker) { return marker.indent; }
    }

    /**
     * 스포일러 타이틀 버튼
     *
     * 멀티레벨부분에서 가장윗부분에 꽂아주어야 한다.
     */
    public static class SpoilerTitleButtonSpan extends ClickableSpan {
        public final ContentCallback callback;
        public final boolean interactive;

        public SpoilerTitleButtonSpan(ContentCallback callback, boolean interactive) {
            this.callback = callback;
            this.interactive = interactive;
        }

        /**
         * Cancels pending input on KitKat and later, then asks the callback to toggle, passing
         * true from a non-interactive view and false from an interactive one.
         */
        @Override
        public void onClick(View widget) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                widget.cancelPendingInputEvents();
            }

            if (callback != null) {
                callback.onSpoilerToggle(!interactive, widget);
            }
        }
    }

    public static class LinkMarker {
        public String href;
        public String id;

        public LinkMarker(String href, String id) {
            this.href = href;
            this.id = id;
        }
    }


    public static class QuoteMarker {
    }

    public static class BulletMarker {
    }

    public static class FontFaceMarker {
        public String face;

        public FontFaceMarker(String face) {
            this.face = face;
        }
    }

    public static class BigTextMarker {
    }

    public static class SmallTextMarker {
    }

    public static class MonospaceMarker {
    }

    public static class SuperscriptMarker {
    }

    public static class SubscriptMarker {
    }

    /**
     * Draws nothing and reports zero width, so the covered text takes no room on the line.
     */
    public static class HiddenReplacementSpan extends ReplacementSpan {
        public HiddenReplacementSpan() {
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return 0;
        }
    }

    /**
     * Link span for hrefs and footnotes; a click tries the callback first, then the page jump,
     * then the footnote text, then an external view intent.
     */
    public static class CustomURLSpan extends ClickableSpan {
        public final String href;
        public final ContentCallback callback;
        public final int color;
        public final String fontLink;
        public final int pageIndex;

        public CustomURLSpan(String href, ContentCallback callback, int color) {
            this.href = href;
            this.callback = callback;
            this.color = color;
            this.fontLink = null;
            this.pageIndex = 0;
        }

        /**
         * Footnote form: fontLink carries footnote content and pageIndex an index from
         * HtmlFootnoteModel.
         */
        public CustomURLSpan(String href, ContentCallback callback, String fontLink, int pageIndex, int color) {
            this.fontLink = fontLink;
            this.pageIndex = pageIndex;
            this.href = href;
            this.callback = callback;
            this.color = color;
        }

        public String getUrl() {
            return href;
        }

        /**
         * A null callback or a true onLinkClick ends handling. Otherwise a positive pageIndex
         * jumps to that page, a non-null fontLink goes to onFontLink, and only a plain link opens
         * an ACTION_VIEW intent with this app's package as the browser application id; when no
         * activity handles it the failure is logged.
         */
        @Override
        public void onClick(View widget) {
            widget.cancelPendingInputEvents();

            if (callback == null || callback.onLinkClick(href, widget)) {
                return;
            }
            if (pageIndex > 0) {
                callback.onPageJump(pageIndex);
                return;
            }
            if (fontLink != null) {
                callback.onFontLink(fontLink);
                return;
            }

            Uri uri = Uri.parse(getUrl());
            Context context = widget.getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                GlobalState.logTimingTagged("URLSpan", "Actvity was not found for intent, " + intent.toString());
            }
        }

        /**
         * Colors and underlines the link with the color given at construction instead of the
         * paint's link color.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(true);
        }
    }

    /**
     * Opens src with an ACTION_VIEW intent on click, logging when no activity handles it.
     */
    public static class VideoSpan extends ClickableSpan {
        public final String src;

        public VideoSpan(ContentCallback callback, String src) {
            this.src = src;
        }

        public String getUrl() {
            return src;
        }

        @Override
        public void onClick(View widget) {
            Uri uri = Uri.parse(getUrl());
            Context context = widget.getContext();

            Intent intent;
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                GlobalState.logTimingTagged("URLSpan", "Actvity was not found for intent, " + intent.toString());
            }
        }

    }

        /**
         * Sends taps to onImageClick when there is a callback, otherwise starts ZoomActivity with
         * the source in the "image_url" extra.
         */
        public static class ClickableImageSpan extends ClickableSpan {
            public final String src;
            public final ContentCallback callback;

            public ClickableImageSpan(String src, ContentCallback callback) {
                this.src = src;
                this.callback = callback;
            }

            @Override
            public void onClick(View widget) {
                if (callback != null) {
                    callback.onImageClick(src, widget);
                }
                else {
                    Intent intent = new Intent(widget.getContext(), ZoomActivity.class);
                    intent.putExtra("image_url", src);
                    widget.getContext().startActivity(intent);
                }
            }
        }
    }
}
