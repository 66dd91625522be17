/*
 * Reads a .opf package file from a path and exposes its manifest items through three public
 * fields: the toc item, the spine items and the css items. The constructor first strips
 * dc:description tags and cleans the markup. It then walks the result with a namespace-aware pull
 * parser, collecting manifest items by id, the spine's toc reference and each itemref's idref.
 * Only after the walk does it resolve those references into tocItem, spineItems and cssItems. An
 * XmlPullParserException or IOException therefore leaves all three at their defaults. Callers read
 * the fields once the constructor returns.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SpineTocParser {
    public ArrayList<ManifestItem> spineItems = null;
    public ManifestItem tocItem = null;
    public ArrayList<ManifestItem> cssItems = new ArrayList<ManifestItem>();

    /**
     * The path must have at least four characters or the extension substring throws; any extension
     * other than .opf (case-insensitive) leaves spineItems empty, tocItem null and cssItems empty.
     */
    public SpineTocParser(String targetOpfFileName) {

        // init
        this.setSpineItems(new ArrayList<ManifestItem>());

        // read .opf file
        // ext check
        String ext = targetOpfFileName.substring(targetOpfFileName.length() - 4, targetOpfFileName.length()).toLowerCase();
        if (".opf".equals(ext)) {
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser xpp = factory.newPullParser();

                // delete not-needed tag(dc:description)
                StringBuilder inputStr = GlobalState.readFileToString(targetOpfFileName);
                String targetStr = inputStr.toString();
                ArrayList<String> dcDesc = HtmlCleaner.findTags("dc:description", inputStr.toString(), true);
                // With no tags found, the file text is parsed unchanged.
                if (dcDesc == null || dcDesc.isEmpty()) {
                    GlobalState.logTiming("tag dc:description not found");
                } else {
                    targetStr = inputStr.toString();
                    for (String tag: dcDesc) {
                        // String.replace drops every occurrence at once, so a repeated entry in
                        // dcDesc is no longer found and is only logged.
                        if (targetStr.contains(tag)) {
                            targetStr = targetStr.replace(tag, "");
                        } else {
                            GlobalState.logDebug("cannot remove tag " + tag);
                        }
                    }
                }

                // cleanHtml
                String cleanedStr = HtmlCleaner.cleanHtml(targetStr);

                xpp.setInput(new StringReader(cleanedStr));
                int eventType = xpp.getEventType();
                ArrayList<String> idrefs = new ArrayList<String>();
                HashMap<String, ManifestItem> items = new HashMap<String, ManifestItem>();
                String tocidref = null;

                while (eventType != XmlPullParser.END_DOCUMENT) {

                    String name = null;
                    if (eventType == XmlPullParser.START_DOCUMENT) {
                        GlobalState.logWithTag("Check", "Start document");

                    } else if (eventType == XmlPullParser.START_TAG) {
                        // With namespaces on, getName gives the local name, so a prefixed opf:item
                        // still matches; lower-casing makes the match case-insensitive.
                        name = xpp.getName().toLowerCase();
                        GlobalState.logWithTag("Check", "Start tag " + name);

                        if ("item".equals(name)) {
                            ManifestItem item = new ManifestItem();
                            for (int i = 0; i < xpp.getAttributeCount(); i++) {
                                if ("id".equals(xpp.getAttributeName(i).toLowerCase())) {
                                    item.setId(HtmlCleaner.unescape(xpp.getAttributeValue(i)));
                                } else if ("href".equals(xpp.getAttributeName(i).toLowerCase())) {
                                    item.setHref(HtmlCleaner.unescape(xpp.getAttributeValue(i)));
                                } else if ("media-type".equals(xpp.getAttributeName(i).toLowerCase())) {
                                    item.setMediaType(HtmlCleaner.unescape(xpp.getAttributeValue(i)));
                                }
                            }
                            // Items are keyed by id: a later item with the same id replaces the
                            // earlier one, and an item without an id is stored under the null key.
                            items.put(item.getId(), item);

                        } else if ("spine".equals(name)) {
                            for (int i = 0; i < xpp.getAttributeCount(); i++) {
                                if ("toc".equals(xpp.getAttributeName(i).toLowerCase())) {
                                    // Only the first toc attribute counts; if no spine carries
                                    // one, tocidref stays null.
                                    tocidref = HtmlCleaner.unescape(xpp.getAttributeValue(i));
                                    break;
                                }
                            }

                        } else if ("itemref".equals(name)) {
                            for (int i = 0; i < xpp.getAttributeCount(); i++) {
                                if ("idref".equals(xpp.getAttributeName(i).toLowerCase())) {
                                    // idrefs keep document order, which becomes the order of
                                    // spineItems; an itemref without an idref is skipped.
                                    idrefs.add(HtmlCleaner.unescape(xpp.getAttributeValue(i)));
                                    break;
                                }
                            }
                        }

                        GlobalState.logWithTag("Check", "start tag");
                        GlobalState.logWithTag("Check", "<" + xpp.getName());
                        for (int i = 0; i < xpp.getAttributeCount(); i++) {
                            GlobalState.logWithTag("Check", " " + xpp.getAttributeName(i) + "=" + xpp.getAttributeValue(i));
                        }

                        GlobalState.logWithTag("Check", ">");
                    } else if (eventType == XmlPullParser.TEXT) {
                        GlobalState.logWithTag("Check", "text");
                        GlobalState.logWithTag("Check", "Text " + new StringBuilder(xpp.getText()));
                    } else if (eventType == XmlPullParser.END_TAG) {
                        GlobalState.logWithTag("Check", "end tag");
                        GlobalState.logWithTag("Check", "</" + xpp.getName() + ">");
                    }
                    eventType = xpp.next();
                }
                GlobalState.logWithTag("Check", "End document");


                // set tocItem
                this.tocItem = items.get(tocidref);

                // cssItem
                ManifestItem cssItem = items.get("css");

                // spineItems
                for (String idref: idrefs) {
                    // An idref with no matching manifest item adds null, so spineItems may hold
                    // null entries.
                    this.spineItems.add(items.get(idref));
                }

                // css item
                for (String key: items.keySet()) {
                    // Matching is a case-sensitive substring test on the id, and the resulting
                    // order follows HashMap iteration, not the manifest.
                    if (key.contains("css")) {
                        this.cssItems.add(items.get(key));
                    }
                }

            } catch (XmlPullParserException e) {
                // Errors are printed, not rethrown; because resolution happens after the loop, a
                // failure mid-parse leaves all three fields unfilled.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }

    public void setSpineItems(ArrayList<ManifestItem> spineItems) {
        this.spineItems = spineItems;
    }

    @Override
    public String toString() {
        String str = new String();
        // Every item, including the last, is followed by ", ", e.g. items A and B give "SpineTOC
        // [toc=A, B, ]"; a null entry prints as null.
        for (ManifestItem item: this.spineItems) {
            str += item + ", ";
        }
        return "SpineTOC [toc=" + str + "]";
    }

}
