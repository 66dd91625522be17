/*
 * Carries an image's source, description and size as public fields on an ImageSpan built with no
 * bitmap; the getters just return those fields.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.style.ImageSpan;

public class IconSpan extends ImageSpan {

    public String source;
    public String description;
    public int width;
    public int height;

    protected IconSpan() {
        super((Bitmap) null);
    }

    public String getSource() {
        return source;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getDescription() {
        return description;
    }
}
