/*
 * Parses the container file in the constructor. It walks the XML events until the first rootfile
 * tag with a non-empty full-path, and that value, unescaped, becomes the root file path.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;

/**
 * Reads an EPUB's META-INF/container.xml: the path of its package (.opf) file, relative to the
 * book's root. isValid tells whether one was found.
 */
public class ContainerParser {
    public boolean isValid = false;
    private String rootFilePath = "";

    public ContainerParser(String containerPath) {
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(GlobalState.readFileToString(containerPath).toString()));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "rootfile".equalsIgnoreCase(parser.getName())) {
                    String path = parser.getAttributeValue(null, "full-path");
                    // A rootfile tag whose full-path is missing or empty is skipped, and the
                    // search goes on to the next tag.
                    if (path != null && !path.isEmpty()) {
                        rootFilePath = HtmlCleaner.unescape(path);
                        isValid = true;
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Any read or parse error is only logged: isValid stays false and getRootFilePath
            // keeps returning its initial value.
            GlobalState.logDebug("ContainerParser " + e);
        }
    }

    public String getRootFilePath() {
        return rootFilePath;
    }
}
