// Stand-in for pdfium-android's PdfiumCore (the library's native code runs on Android only):
// the members the reader calls, handing the work on to Apache PDFBox. Documents open from bytes
// or a file descriptor with an optional password; pages render into an Android Bitmap.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.ImageType;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

public class PdfiumCore {
    private final int dpi;

    public PdfiumCore(Context context) {
        dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(byte[] data) throws IOException {
        return newDocument(data, null);
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        return new PdfDocument(Loader.loadPDF(data, password == null ? "" : password));
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return newDocument(fd, null);
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            return newDocument(in.readAllBytes(), password);
        }
    }

    public int getPageCount(PdfDocument doc) {
        return doc.document.getNumberOfPages();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        doc.document.getPage(pageIndex);
        doc.openPages.add(pageIndex);
        return pageIndex;
    }

    /** The page's size in pixels at the display's density, as the native library gives it. */
    public Size getPageSize(PdfDocument doc, int index) {
        PDRectangle box = doc.document.getPage(index).getCropBox();
        boolean turned = doc.document.getPage(index).getRotation() % 180 != 0;
        int w = Math.round(box.getWidth() * dpi / 72f);
        int h = Math.round(box.getHeight() * dpi / 72f);
        return turned ? new Size(h, w) : new Size(w, h);
    }

    /**
     * Draws the page scaled to drawSizeX x drawSizeY with its top-left corner at (startX, startY)
     * of the bitmap; what falls outside the bitmap is cut off.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        BufferedImage target = new BufferedImage(bw, bh, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = target.createGraphics();
        try {
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, bw, bh);
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            // The renderer's scale is pixels per point; the page is drawn at the asked width.
            float scale = (float) drawSizeX * dpi / 72f / getPageSize(doc, pageIndex).getWidth();
            BufferedImage page = doc.renderer.renderImage(pageIndex, Math.max(scale, 0.01f), ImageType.ARGB);
            AffineTransform at = AffineTransform.getTranslateInstance(startX, startY);
            at.scale((double) drawSizeX / page.getWidth(), (double) drawSizeY / page.getHeight());
            g.drawImage(page, at, null);
        } catch (IOException e) {
            throw new IllegalStateException("cannot render page " + pageIndex, e);
        } finally {
            g.dispose();
        }
        int[] pixels = target.getRGB(0, 0, bw, bh, null, 0, bw);
        bitmap.setPixels(pixels, 0, bw, 0, 0, bw, bh);
    }

    public void closeDocument(PdfDocument doc) {
        try {
            doc.document.close();
        } catch (IOException ignored) {
        }
        doc.openPages.clear();
    }
}
