// Stand-in for the ZBar Android library (net.sourceforge.zbar, not served): scans a frame for
// barcodes by handing the luminance plane on to ZXing core's MultiFormatReader.
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class ImageScanner {
    private final MultiFormatReader reader = new MultiFormatReader();
    private SymbolSet results = new SymbolSet(Collections.<Symbol>emptyList());

    public ImageScanner() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    /** Returns how many symbols were found; they are then read with getResults. */
    public int scanImage(Image image) {
        byte[] data = image.getData();
        int width = image.getWidth();
        int height = image.getHeight();
        results = new SymbolSet(Collections.<Symbol>emptyList());
        if (data == null || data.length < width * height) {
            return 0;
        }
        PlanarYUVLuminanceSource source =
                new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            // Decodes at most one barcode per frame, so scanImage returns only 0 or 1, whereas
            // ZBar reports every symbol it finds in the image.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            results = new SymbolSet(Collections.singletonList(new Symbol(typeOf(result), result.getText())));
            return 1;
        } catch (NotFoundException e) {
            return 0;
        } finally {
            reader.reset();
        }
    }

    public SymbolSet getResults() {
        return results;
    }

    private static int typeOf(Result result) {
        BarcodeFormat format = result.getBarcodeFormat();
        switch (format) {
            case EAN_13:
                String text = result.getText();
                return text.startsWith("978") || text.startsWith("979") ? Symbol.ISBN13 : Symbol.EAN13;
            case EAN_8:
                return Symbol.EAN8;
            case UPC_A:
                return Symbol.UPCA;
            case UPC_E:
                return Symbol.UPCE;
            case CODE_39:
                return Symbol.CODE39;
            case CODE_128:
                return Symbol.CODE128;
            case QR_CODE:
                return Symbol.QRCODE;
            default:
                return Symbol.NONE;
        }
    }
}
