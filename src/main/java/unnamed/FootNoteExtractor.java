/*
 * Pulls footnotes out of an HTML chapter: setRawHtml stores the markup and at once runs
 * generateFootNoteList, which normalizes it, cuts footnote fragments out, parses each fragment
 * into a FootNote, and keeps the remaining markup as htmlData. Fragments are first looked for as
 * <aside> elements with getAsideTags. Only when there are none does it fall back to
 * getFootnoteClassTags, which finds elements whose class attribute holds the word footnote. Each
 * fragment is parsed with an XmlPullParser for its id and text, then deleted from htmlData before
 * a final cleanup pass. getFootNoteDetail later looks up a note's text by id, and getHtmlData
 * returns the stripped markup.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class FootNoteExtractor {


    /**
     * Markup as last passed to setRawHtml; while it is null, generateFootNoteList only logs.
     */
    public String rawHtml = null;
    /**
     * Normalized markup with every extracted footnote fragment removed and HtmlCleaner.cleanUp
     * applied; it stays null until extraction has run on non-null input.
     */
    public String htmlData = null;
    /**
     * Notes collected by generateFootNoteList; the constructor creates the list empty and nothing
     * clears it, so each extraction appends to the notes of earlier ones.
     */
    public ArrayList<FootNote> footNotes = null;

    public FootNoteExtractor() {
        this.rawHtml = null;
        this.htmlData = null;
        this.footNotes = new ArrayList<FootNote>();
    }

    /**
     * Returns each <aside ...>...</aside> span in document order, searched case-insensitively. It
     * pairs the first '<aside' after the current position with the first '</aside' after that same
     * position, and ends the slice at the '>' that follows the close. It stops as soon as either
     * tag is missing, so a trailing unclosed aside is ignored. Example: in "a<aside
     * id='n1'>x</aside>b" the open is at 1, the close at 17 and its '>' at 24, so the slice is
     * characters 1 to 24 and the search resumes at 25.
     */
    public static ArrayList<String> getAsideTags(String htmlString) {
        // get all aside tag from html
        Logger.logDebugTagged("FootNoteAdapter", "getAsideTag");

        ArrayList<String> result = new ArrayList<String>();

        int startIndex = 0;
        // Priming search, so the loop is entered only when some '<aside' exists; the loop body
        // repeats the search from startIndex.
        int curStartTagIndex = htmlString.substring(startIndex).toLowerCase().indexOf("<aside");
        int curEndTagIndex;

        while(curStartTagIndex >= 0) {
            curStartTagIndex = htmlString.substring(startIndex).toLowerCase().indexOf("<aside");
            curEndTagIndex = htmlString.substring(startIndex).toLowerCase().indexOf("</aside");

            if(curStartTagIndex != -1 && curEndTagIndex != -1) {
                // Both indices were found in the suffix starting at startIndex, so they are
                // shifted back to positions in the whole string.
                curStartTagIndex += startIndex;
                curEndTagIndex += startIndex;

                Logger.logDebugTagged("Check", "\tcurStartTagIndex " + curStartTagIndex
                        + ", curEndTagIndex " + curEndTagIndex);

                // One past the first '>' at or after the closing tag; this is both the exclusive
                // end of the slice and the next search position.
                startIndex = curEndTagIndex + htmlString.substring(curEndTagIndex).indexOf('>') + 1;

                String tmpString = htmlString.substring(curStartTagIndex, startIndex);

                Logger.logDebugTagged("CheckAsideTag", tmpString);

                result.add(tmpString);
            } else {
                // no further complete aside tag
                break;
            }
        }
        Logger.logWithTag("FootNoteAdapter", "getAsideTag result size = " + result.size());

        return result;
    }

    /**
     * Fallback finder for footnote elements without <aside>: returns the outer markup of elements
     * whose class attribute lists the standalone word footnote, from '<' through the first
     * matching close. At most 30 occurrences of the word are examined, accepted or rejected alike.
     * Example: in <div class="footnote">A</div> the word sits at 12 between quotes at 11 and 20.
     * The last '<' is at 0, and 'class' at 5 has a space before it and '=' right after. The tag is
     * div, '</div' is at 23 and its '>' at 28, so all 29 characters are returned.
     */
    public static ArrayList<String> getFootnoteClassTags(String htmlString) {

        Logger.logWithTag("FootNoteAdapter", "getFootnoteClassTagList");

        ArrayList<String> result = new ArrayList<String>();

        int startIndex = 0;

        // Indices of 'footnote' are found in the suffix starting at previousIndex and made
        // absolute at the top of each pass.
        int footnoteStringIndex = htmlString.substring(startIndex).toLowerCase().indexOf("footnote");

        // Start of the unscanned text: either just past the last rejected occurrence or just past
        // the closing tag of the last accepted element.
        int previousIndex = 0;

        int loopIndex = 0;

        while(footnoteStringIndex >= 0 && loopIndex < 30) {

            loopIndex += 1;

            footnoteStringIndex += previousIndex;
            Logger.logDebugTagged("check", "footnoteStringIndex = " + footnoteStringIndex);

            String tmpString = "";

            // check before 'footnote'
            Logger.logInfoTagged("CheckFootnote" + loopIndex, "111 " + htmlString.toLowerCase().charAt(footnoteStringIndex - 1));
            // The word must start a token, so it must follow a space or a quote, as in class="note
            // footnote" or class='footnote'; this rejects words such as myfootnote.
            if (htmlString.toLowerCase().charAt(footnoteStringIndex - 1) == ' '
            || htmlString.toLowerCase().charAt(footnoteStringIndex - 1) == '\''
            || htmlString.toLowerCase().charAt(footnoteStringIndex - 1) == '"') {

                // check after 'footnote'
                Logger.logInfoTagged("CheckFootnote" + loopIndex, "222 " + htmlString.toLowerCase().charAt(footnoteStringIndex + 8));
                // It must also end a token: index + 8 is the character right after the eight
                // letters, which rejects footnotes or footnote-ref.
                if (htmlString.toLowerCase().charAt(footnoteStringIndex + 8) == ' '
                || htmlString.toLowerCase().charAt(footnoteStringIndex + 8) == '\''
                || htmlString.toLowerCase().charAt(footnoteStringIndex + 8) == '"') {

                    // Last double quote before the word, searched only in the unscanned text. If
                    // the text between it and the word has no angle bracket, the word lies inside
                    // a quoted attribute value rather than in element text.
                    int quoteIndex = htmlString.substring(previousIndex,
                            footnoteStringIndex).lastIndexOf("\"") + previousIndex;

                    tmpString = htmlString.substring(quoteIndex, footnoteStringIndex).toLowerCase();
                    Logger.logDebugTagged("CheckFootnote" + loopIndex, "333 tmpString: '" + tmpString + "'");

                    // check does the string contain '<' or '>' ?
                    if (!tmpString.contains("<") && !tmpString.contains(">")) {

                        // check possible start index of tmpFootnoteStringIndex
                        int tmpIndex = previousIndex + htmlString.substring(previousIndex, footnoteStringIndex).lastIndexOf("<");
                        // tmpIndex, found just above, is the last '<' before the word and is taken
                        // as the start of the element that owns the attribute; the text from there
                        // to the word is checked for the attribute name.
                        tmpString = htmlString.substring(tmpIndex, footnoteStringIndex).toLowerCase();
                        Logger.logDebugTagged("CheckFootnote" + loopIndex, "555 tmpString: '" + tmpString + "'");

                        // check does the tag contain "class" and "="
                        if (tmpString.contains("class") && tmpString.contains("=")) {
                            // get class tag
                            if (tmpString.charAt(tmpString.lastIndexOf("class") - 1) == ' ' &&
                                    tmpString.lastIndexOf("class") <= tmpString.lastIndexOf("=")) {

                                // The checks above require a space before the last 'class', which
                                // rejects names like subclass or data-class. Here only spaces may
                                // lie between it and the last '=', which rejects classname= but
                                // accepts class = ", so the attribute must be exactly class.
                                tmpString = tmpString.substring(tmpString.lastIndexOf("class") + 5, tmpString.lastIndexOf("=")).toLowerCase();
                                Logger.logDebugTagged("CheckFootnote" + loopIndex, "666 tmpString: '" + tmpString + "'");

                                // check does contain only space
                                if (tmpString.replaceAll(" ","").length() == 0) {

                                    // start find tag and add to result
                                    tmpString = htmlString.substring(tmpIndex,footnoteStringIndex).toLowerCase();

                                    // get tag name
                                    tmpString = tmpString.substring(1, tmpString.indexOf(" "));
                                    Logger.logInfoTagged("CheckFootnote" + loopIndex, "found class footnote in tag '" + tmpString + "'");

                                    // The element ends at the first '</name' after the word, with
                                    // no nesting count, so in a div that holds another div the
                                    // slice stops at the inner close. previousIndex moves one past
                                    // that tag's '>'.
                                    int tmpFootnoteStringIndex = footnoteStringIndex + htmlString.substring(footnoteStringIndex).toLowerCase().indexOf("</" + tmpString);
                                    previousIndex = tmpFootnoteStringIndex + htmlString.substring(tmpFootnoteStringIndex).toLowerCase().indexOf(">") + 1;

                                    tmpString = htmlString.substring(tmpIndex, previousIndex);
                                    Logger.logInfoTagged("CheckFootnote" + loopIndex, "tmpFootnoteTag: '" + tmpString + "'");
                                    result.add(tmpString);
                                    // The next search starts after the accepted element, so the
                                    // word is never looked for inside it; continue skips the
                                    // generic advance below.
                                    footnoteStringIndex = htmlString.substring(previousIndex).toLowerCase().indexOf("footnote");
                                    continue;

                                } else {
                                    Logger.logInfoTagged("CheckFootnote" + loopIndex, "666");
                                }

                            } else {
                                Logger.logInfoTagged("CheckFootnote" + loopIndex, "555");
                            }

                        } else {
                            Logger.logInfoTagged("CheckFootnote" + loopIndex, "555");
                        }
                    } else {
                        Logger.logInfoTagged("CheckFootnote" + loopIndex, "333");
                    }
                } else {
                    Logger.logInfoTagged("CheckFootnote" + loopIndex, "222");
                }
            } else {
                Logger.logInfoTagged("CheckFootnote" + loopIndex, "111");
            }

            // A rejected occurrence: resume right after its eight letters.
            previousIndex = footnoteStringIndex + 8;
            footnoteStringIndex = htmlString.substring(previousIndex).toLowerCase().indexOf("footnote");
        }
        Logger.logWithTag("FootNoteAdapter", "footnoteTagList result size = " + result.size());
        return result;
    }

    /**
     * Runs the extraction on rawHtml. Aside fragments take priority: when at least one is found,
     * class-based matches are not searched at all. Each fragment yields one FootNote even when
     * parsing fails part way. The catch only prints the trace, so the note is still added with
     * whatever id and text it had gathered, and its fragment is still removed.
     */
    public void generateFootNoteList() {
        if(this.rawHtml != null) {
            this.htmlData = this.rawHtml;
            // Fragments are cut from the normalized markup, not from rawHtml, so they must match
            // what HtmlCleaner.normalize returns.
            this.htmlData = HtmlCleaner.normalize(this.rawHtml);

            // get footnote detail with <aside> tag
            ArrayList<String> asideTagList = getAsideTags(this.htmlData);

            if(asideTagList.size() > 0) {

                for(String s : asideTagList) {
                    FootNote tmp = new FootNote();
                    try {
                        XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                        parserFactory.setNamespaceAware(true);
                        // The parser is namespace aware, so a prefix such as epub: that the
                        // fragment never declares would be an error; that is why the prefix is
                        // removed from the input below.
                        XmlPullParser parser = parserFactory.newPullParser();

                        // strip the epub: prefix before parsing
                        parser.setInput(new StringReader(s.replace("epub:", "")));

                        int eventType = parser.getEventType();
                        while (eventType != XmlPullParser.END_DOCUMENT) {

                            switch (eventType) {
                                case XmlPullParser.START_DOCUMENT:
                                    break;

                                case XmlPullParser.START_TAG:
                                    // Only the aside element's own id is kept; id attributes on
                                    // nested elements are ignored, and the first id attribute
                                    // found ends the attribute loop.
                                    if ("aside".equals(parser.getName().toLowerCase())) {
                                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                                            if ("id".equals(parser.getAttributeName(i).toLowerCase())) {
                                                tmp.setId(parser.getAttributeValue(i).trim());
                                                break;
                                            }
                                        }
                                    }
                                    break;

                                case XmlPullParser.END_TAG:
                                    break;

                                case XmlPullParser.TEXT:
                                    // Every text event is added trimmed and in document order.
                                    // This includes text of nested elements and whitespace-only
                                    // runs, which trim to empty strings.
                                    tmp.addDetail(parser.getText().trim());
                                    break;
                            }
                            eventType = parser.next();
                        }
                    } catch (XmlPullParserException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Logger.logInfoTagged("CheckFootnote", "" + tmp);
                    this.footNotes.add(tmp);
                    // String.replace removes every identical copy of the fragment, not just this
                    // one.
                    this.htmlData = this.htmlData.replace(s, "");
                }
            } else {
                // No aside was found, so elements with a footnote class are used instead.
                ArrayList <String> footnoteTagList = getFootnoteClassTags(this.htmlData);
                if (footnoteTagList.size() > 0) {
                    for(String s : footnoteTagList) {
                        Logger.logInfoTagged("CheckFootnote", "find footnote from tag '" + s + "'");

                        FootNote tmp = new FootNote();
                        // Set when the fragment's class list turns out not to contain footnote. It
                        // stops parsing and skips both adding the note and removing the fragment.
                        boolean notFound = false;
                        try {
                            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                            parserFactory.setNamespaceAware(true);
                            XmlPullParser parser = parserFactory.newPullParser();

                            // strip the epub: prefix before parsing
                            parser.setInput(new StringReader(s.replace("epub:", "")));

                            int eventType = parser.getEventType();
                            while (eventType != XmlPullParser.END_DOCUMENT) {

                                switch (eventType) {
                                    case XmlPullParser.START_DOCUMENT:
                                        break;

                                    case XmlPullParser.START_TAG:
                                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                                // Only the outermost element, at depth 1, supplies
                                                // the id; ids of nested elements are ignored.
                                                if ("id".equals(parser.getAttributeName(i).toLowerCase()) && parser.getDepth() == 1) {
                                                    tmp.setId(parser.getAttributeValue(i).trim());
                                                } else if ("class".equals(parser.getAttributeName(i).toLowerCase())) {
                                                    // Class checks apply to every element in the
                                                    // fragment, nested ones included. A class value with
                                                    // several tokens must contain footnote as a token,
                                                    // case ignored, or parsing stops. A single class
                                                    // that is not footnote is only logged, and the
                                                    // fragment is still kept.
                                                    if (parser.getAttributeValue(i).trim().contains(" ")) {
                                                        Logger.logInfoTagged("CheckFootnote", "this tag contain many class '" + parser.getAttributeValue(i).trim() + "'");
                                                        String[] tmpAttrArray = parser.getAttributeValue(i).trim().split(" ");

                                                        notFound = true;
                                                        for (int j = 0; j < tmpAttrArray.length; j++) {
                                                            if ("footnote".equalsIgnoreCase(tmpAttrArray[j])) {
                                                                Logger.logInfoTagged("CheckFootnote", "footnote found");
                                                                notFound = false;
                                                                break;
                                                            }
                                                        }

                                                        // Leaves the attribute loop; the check after the
                                                        // switch then leaves the event loop.
                                                        if(notFound) break;
                                                    } else {
                                                        if(!parser.getAttributeValue(i).trim().equalsIgnoreCase("footnote")) {
                                                            Logger.logInfoTagged("CheckFootnote", "footnote '" + tmp.getId() + "' not found " + parser.getAttributeValue(i));
                                                        }
                                                    }
                                                }
                                            }
                                        break;

                                    case XmlPullParser.END_TAG:
                                        break;

                                    case XmlPullParser.TEXT:
                                        tmp.addDetail(parser.getText().trim());
                                        break;
                                }
                                if (notFound) {
                                    break;
                                }
                                eventType = parser.next();
                            }

                            // Moves on to the next fragment before the note is added or its markup
                            // removed.
                            if(notFound) {
                                Logger.logWithTag("Check", "not found footnote in " + s);
                                continue;
                            }

                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Logger.logInfoTagged("CheckFootnote", "" + tmp);
                        this.footNotes.add(tmp);
                        Logger.logInfoTagged("CheckFootnote", "remove '" + s + "' from htmlRawData");
                        this.htmlData = this.htmlData.replace(s, "");
                    }
                    Logger.logTimingTagged("Check", "total footnote found " + this.footNotes.size());
                } else {
                    Logger.logTimingTagged("FootNoteAdapter", "footnote not found in htmlRawData");
                }
            }
            // Cleanup runs once on what is left after all removals, whether or not any footnote
            // was found.
            this.htmlData = HtmlCleaner.cleanUp(this.htmlData);

        } else {
            Logger.logWithTag("FootNoteAdapter", "cannot generateFootNoteList, htmlRawData is null");
        }
    }

    /**
     * Extraction runs on every call, so the html must be set before getHtmlData or
     * getFootNoteDetail give useful results; each further call appends more notes to footNotes.
     */
    public void setRawHtml(String html) {
        this.rawHtml = html;

        // generate footnote
        this.generateFootNoteList();
    }

    /**
     * Compares the id case-insensitively against every note and keeps the detail of the last
     * match. It returns an empty string for a null idref, when no note matches, or for a note
     * whose id is null, since equalsIgnoreCase(null) is false.
     */
    public String getFootNoteDetail(String idref) {
        String result = "";
        if (idref != null) {
            for (FootNote footNote : footNotes) {
                if (idref.equalsIgnoreCase(footNote.getId())) {
                    result = footNote.getDetail();
                }
            }
        }
        Logger.logWithTag("CheckFootNote", "getDetailFromIdref: " + idref + " = '" + result + "'");
        return result;
    }

    /**
     * Null until setRawHtml has run with non-null html.
     */
    public String getHtmlData() {
        return this.htmlData;
    }
}
