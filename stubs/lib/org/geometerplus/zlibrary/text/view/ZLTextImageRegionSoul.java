// Stand-in for FBReader (not served; a text renderer):
// the screen area of an image that was touched.
package org.geometerplus.zlibrary.text.view;

public class ZLTextImageRegionSoul {
    public final ZLTextImageElement ImageElement;

    public ZLTextImageRegionSoul(ZLTextImageElement element) {
        ImageElement = element;
    }
}
