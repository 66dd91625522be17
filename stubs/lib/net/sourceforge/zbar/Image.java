// Stand-in for the ZBar Android library (net.sourceforge.zbar, not served): a camera frame to scan.
// Only the members the scanner screen calls; decoding hands on to ZXing core (see ImageScanner).
package net.sourceforge.zbar;

public class Image {
    private final int width;
    private final int height;
    private final String format;
    private byte[] data;

    /** format is "Y800" (8-bit luminance) or "NV21" (a camera preview frame, luminance first). */
    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getFormat() {
        return format;
    }
}
