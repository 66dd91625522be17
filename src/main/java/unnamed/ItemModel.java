package unnamed;

import com.belroto.meb.R;
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * One row of a text list: an entry of an EPUB's table of contents (its title, the chapter file it
 * points at, its depth and its entries below it, read from the book's NCX file), or an option
 * whose action the screen runs when the row is clicked.
 */
public class ItemModel implements IBaseAdapterItemViewModel {
    public String title;
    public String href;
    public int depth;
    /** The entry below this one on the way to the chapter last looked up with findItem. */
    public ItemModel child;
    public Object action;
    private final ArrayList<ItemModel> children = new ArrayList<>();

    public ItemModel(String title, String href, int depth) {
        this.title = title;
        this.href = href;
        this.depth = depth;
    }

    public ItemModel(String title, Object action) {
        this(title, null, 0);
        this.action = action;
    }

    @Override
    public int getLayoutId() {
        return R.layout.recycler_item_toc;
    }

    public ArrayList<ItemModel> getChildren() {
        return children;
    }

    /**
     * This entry when it or an entry below it points at the chapter file (anchors aside), with
     * child set along the way down to the deepest such entry; null otherwise.
     */
    public ItemModel findItem(String chapterHref) {
        child = null;
        for (ItemModel c : children) {
            if (c.findItem(chapterHref) != null) {
                child = c;
                return this;
            }
        }
        return samePath(href, chapterHref) ? this : null;
    }

    private static boolean samePath(String a, String b) {
        if (a == null || b == null) return false;
        String x = stripAnchor(a), y = stripAnchor(b);
        if (x.isEmpty() || y.isEmpty()) return false;
        return endsWithPath(x, y) || endsWithPath(y, x);
    }

    private static boolean endsWithPath(String s, String suffix) {
        return s.endsWith(suffix) && (s.length() == suffix.length()
                || s.charAt(s.length() - suffix.length() - 1) == '/');
    }

    private static String stripAnchor(String s) {
        int i = s.indexOf('#');
        return i < 0 ? s : s.substring(0, i);
    }

    /** The top-level entries of the NCX file at the path, each holding its entries below; null if it can't be read. */
    public static ArrayList<ItemModel> parseNcx(String path) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            Document doc = builder.parse(new File(path));
            Element navMap = firstChild(doc.getDocumentElement(), "navMap");
            if (navMap == null) return null;
            ArrayList<ItemModel> result = new ArrayList<>();
            readNavPoints(navMap, 0, result);
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public static ArrayList<ItemModel> parse(String path) {
        return parseNcx(path);
    }

    private static void readNavPoints(Element parent, int depth, ArrayList<ItemModel> into) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element) || !"navPoint".equals(((Element) n).getLocalName())) continue;
            Element point = (Element) n;
            Element label = firstChild(point, "navLabel");
            Element text = label == null ? null : firstChild(label, "text");
            Element content = firstChild(point, "content");
            ItemModel item = new ItemModel(text == null ? "" : text.getTextContent().trim(),
                    content == null ? null : content.getAttribute("src"), depth);
            readNavPoints(point, depth + 1, item.children);
            into.add(item);
        }
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(((Element) n).getLocalName())) return (Element) n;
        }
        return null;
    }
}
