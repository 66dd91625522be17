// Stand-in for FBReader (not served; a text renderer):
// the paginated text of the open chapter. A page holds a fixed
// number of characters of whole paragraphs, so positions are computed from the chapter text.
package org.geometerplus.zlibrary.text.view;

import java.util.ArrayList;
import java.util.List;

public class ZLTextView {
    public static final class PagePosition {
        public final int Current;
        public final int Total;

        PagePosition(int current, int total) {
            Current = current;
            Total = total;
        }
    }

    static final int PAGE_CHARS = 1200;
    private List<String> paragraphs = new ArrayList<>();
    /** First paragraph of each page. */
    private final List<Integer> pageStarts = new ArrayList<>();
    private int page = 0;

    public void setParagraphs(List<String> paragraphs) {
        this.paragraphs = paragraphs;
        pageStarts.clear();
        int chars = 0;
        for (int i = 0; i < paragraphs.size(); i++) {
            if (pageStarts.isEmpty() || chars + paragraphs.get(i).length() > PAGE_CHARS && chars > 0) {
                pageStarts.add(i);
                chars = 0;
            }
            chars += paragraphs.get(i).length();
        }
        page = 0;
    }

    public List<String> getParagraphs() {
        return paragraphs;
    }

    public int getPageCount() {
        return pageStarts.size();
    }

    public int getPage() {
        return page;
    }

    /** Turns to a page (0-based), kept within the chapter; false when the page does not exist. */
    public boolean gotoPage(int index) {
        if (index < 0 || index >= pageStarts.size()) return false;
        page = index;
        return true;
    }

    public void gotoParagraph(int paragraph) {
        for (int i = pageStarts.size() - 1; i >= 0; i--) {
            if (pageStarts.get(i) <= paragraph) {
                page = i;
                return;
            }
        }
        page = 0;
    }

    public ZLTextWordCursor getStartCursor() {
        if (pageStarts.isEmpty()) return null;
        return new ZLTextWordCursor(pageStarts.get(page), 0, 0);
    }

    /** Page numbers start at 1; null before a chapter is open. */
    public PagePosition pagePosition() {
        if (pageStarts.isEmpty()) return null;
        return new PagePosition(page + 1, pageStarts.size());
    }
}
