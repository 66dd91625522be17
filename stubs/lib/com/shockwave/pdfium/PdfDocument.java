// Stand-in for pdfium-android's PdfDocument (the library's native code runs on Android only):
// an open PDF, held as an Apache PDFBox document, and the pages opened on it.
package com.shockwave.pdfium;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.util.HashSet;
import java.util.Set;

public class PdfDocument {
    final PDDocument document;
    final PDFRenderer renderer;
    final Set<Integer> openPages = new HashSet<>();

    PdfDocument(PDDocument document) {
        this.document = document;
        this.renderer = new PDFRenderer(document);
    }

    public boolean hasPage(int index) {
        return openPages.contains(index);
    }
}
