// Stand-in for FBReader (not served; a text renderer):
// a link in the text: its kind and target.
package org.geometerplus.zlibrary.text.view;

public class ZLTextHyperlink {
    public static final byte INTERNAL = 15;
    public static final byte FOOTNOTE = 16;
    public static final byte EXTERNAL = 37;

    public final byte Type;
    public final String Id;

    public ZLTextHyperlink(byte type, String id) {
        Type = type;
        Id = id;
    }
}
