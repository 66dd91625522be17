/*
 * Plugs into Glide only for orientation: both getType overloads report UNKNOWN. getOrientation
 * reads the "Orientation" value through ExifParser with a default of 1, and maps 0 to -1, Glide's
 * unknown-orientation value.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ExifOrientationParser implements ImageHeaderParser {

    @Override
    public ImageType getType(InputStream is) {
        return ImageType.UNKNOWN;
    }

    @Override
    public ImageHeaderParser.ImageType getType(ByteBuffer byteBuffer) {
        return ImageType.UNKNOWN;
    }

    @Override
    public int getOrientation(InputStream is, Options options) {
        ExifParser parser = new ExifParser(is);
        final int orientation = parser.getInt("Orientation", 1);
        return orientation == 0 ? -1 : orientation;
    }
}
