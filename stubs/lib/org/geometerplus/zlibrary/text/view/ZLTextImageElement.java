// Stand-in for FBReader (not served; a text renderer):
// an image placed in the text.
package org.geometerplus.zlibrary.text.view;

import org.geometerplus.zlibrary.core.image.ZLImageData;

public class ZLTextImageElement {
    public final String URL;
    public final ZLImageData ImageData;

    public ZLTextImageElement(String url, ZLImageData imageData) {
        URL = url;
        ImageData = imageData;
    }
}
