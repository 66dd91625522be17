package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * An entry of a list the reader shows: a table-of-contents entry of an EPUB (its title, target
 * href, depth and sub-entries, read from the book's NCX or navigation document), or an option with
 * the action it stands for.
 */
public class ItemModel {
    public String title;
    public String href;
    public int depth;
    public Object action;
    /** The sub-entry that the last {@link #findItem} went through, or null at the deepest match. */
    public ItemModel child;
    private final ArrayList<ItemModel> children = new ArrayList<>();

    public ItemModel(String title, String href, int depth) {
        this.title = title;
        this.href = href;
        this.depth = depth;
    }

    public ArrayList<ItemModel> getChildren() {
        return children;
    }

    /** The entry whose target is the given href (its fragment ignored), with {@link #child} set along the path. */
    public ItemModel findItem(String target) {
        for (ItemModel sub : children) {
            if (sub.findItem(target) != null) {
                child = sub;
                return this;
            }
        }
        child = null;
        return href != null && target != null && stripFragment(href).endsWith(stripFragment(target)) ? this : null;
    }

    private static String stripFragment(String href) {
        int hash = href.indexOf('#');
        return hash >= 0 ? href.substring(0, hash) : href;
    }

    /** The table of contents in the file at path: an NCX, or an EPUB 3 navigation document. */
    public static ArrayList<ItemModel> parse(String path) {
        return path != null && path.toLowerCase().endsWith(".ncx") ? parseNcx(path) : parseNav(path);
    }

    /** The navPoints of an NCX file, nested as they are. */
    public static ArrayList<ItemModel> parseNcx(String path) {
        ArrayList<ItemModel> roots = new ArrayList<>();
        ArrayList<ItemModel> open = new ArrayList<>();
        try (InputStream in = new FileInputStream(path)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            boolean inLabel = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String name = parser.getName();
                if (event == XmlPullParser.START_TAG && "navPoint".equals(name)) {
                    ItemModel item = new ItemModel("", null, open.size());
                    (open.isEmpty() ? roots : open.get(open.size() - 1).children).add(item);
                    open.add(item);
                } else if (event == XmlPullParser.END_TAG && "navPoint".equals(name) && !open.isEmpty()) {
                    open.remove(open.size() - 1);
                } else if ("navLabel".equals(name)) {
                    inLabel = event == XmlPullParser.START_TAG;
                } else if (event == XmlPullParser.TEXT && inLabel && !open.isEmpty()) {
                    ItemModel item = open.get(open.size() - 1);
                    item.title = (item.title + parser.getText()).trim();
                } else if (event == XmlPullParser.START_TAG && "content".equals(name) && !open.isEmpty()) {
                    open.get(open.size() - 1).href = parser.getAttributeValue(null, "src");
                }
            }
        } catch (Exception e) {
            GlobalState.logDebugTagged("ItemModel", "toc not read: " + e);
        }
        return roots;
    }

    /** The links of an EPUB 3 navigation document's lists, nested by their list items. */
    private static ArrayList<ItemModel> parseNav(String path) {
        ArrayList<ItemModel> roots = new ArrayList<>();
        ArrayList<ItemModel> open = new ArrayList<>();
        try (InputStream in = new FileInputStream(path)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            ItemModel link = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String name = parser.getName();
                if (event == XmlPullParser.START_TAG && "li".equals(name)) {
                    ItemModel item = new ItemModel("", null, open.size());
                    (open.isEmpty() ? roots : open.get(open.size() - 1).children).add(item);
                    open.add(item);
                } else if (event == XmlPullParser.END_TAG && "li".equals(name) && !open.isEmpty()) {
                    open.remove(open.size() - 1);
                } else if (event == XmlPullParser.START_TAG && "a".equals(name) && !open.isEmpty()) {
                    link = open.get(open.size() - 1);
                    link.href = parser.getAttributeValue(null, "href");
                } else if (event == XmlPullParser.END_TAG && "a".equals(name)) {
                    link = null;
                } else if (event == XmlPullParser.TEXT && link != null) {
                    link.title = (link.title + parser.getText()).trim();
                }
            }
        } catch (Exception e) {
            GlobalState.logDebugTagged("ItemModel", "toc not read: " + e);
        }
        return roots;
    }
}
