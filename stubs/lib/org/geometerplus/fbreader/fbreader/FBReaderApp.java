// Stand-in for FBReader (not served; a text renderer): opens a chapter, splits its (X)HTML into
// paragraphs, pages through them and finds anchors and footnotes in it. Nothing is typeset: a page
// is a run of whole paragraphs (see ZLTextView), which is what the app reads back (page numbers,
// positions).
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.book.Bookmark;
import org.geometerplus.fbreader.fbreader.options.PageTurningOptions;
import org.geometerplus.fbreader.util.AutoTextSnippet;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FBReaderApp extends ZLApplication {
    public interface Notifier {
        void showMissingBookNotification(Book book);
    }

    private static boolean handleCachedCharStorageException;
    private static int countCachedCharStorageException;

    private static final Pattern BLOCK = Pattern.compile(
            "<(p|h[1-6]|li|div|blockquote|aside|td)\\b([^>]*)>(.*?)</\\1>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private static final Pattern ID = Pattern.compile("\\bid\\s*=\\s*[\"']([^\"']+)[\"']");

    public final BookCollectionShadow Collection;
    public final PageTurningOptions PageTurningOptions = new PageTurningOptions();
    private final FBView textView = new FBView();
    private final List<IFBReaderAppListener> listeners = new CopyOnWriteArrayList<>();
    private final List<String> paragraphIds = new ArrayList<>();
    private Book currentBook;
    private boolean leftHandMode;

    public FBReaderApp(BookCollectionShadow collection) {
        Collection = collection;
    }

    public static boolean isHandleCachedCharStorageException() {
        return handleCachedCharStorageException;
    }

    public static void setHandleCachedCharStorageException(boolean value) {
        handleCachedCharStorageException = value;
    }

    public static int isCountCachedCharStorageException() {
        return countCachedCharStorageException;
    }

    public static void setCountCachedCharStorageException(int value) {
        countCachedCharStorageException = value;
    }

    public static void plusCountCachedCharStorageException() {
        countCachedCharStorageException++;
    }

    public void addListener(IFBReaderAppListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(IFBReaderAppListener listener) {
        listeners.remove(listener);
    }

    public Book getCurrentBook() {
        return currentBook;
    }

    public FBView getTextView() {
        return textView;
    }

    public void setLeftHandModeEnable(boolean enabled) {
        leftHandMode = enabled;
    }

    public boolean isLeftHandModeEnable() {
        return leftHandMode;
    }

    public void openBook(Book book, Bookmark bookmark, Runnable postAction, Notifier notifier) {
        if (book == null || book.getRawData() == null) {
            if (notifier != null) notifier.showMissingBookNotification(book);
            for (IFBReaderAppListener l : listeners) l.onOpenBookCompleted(1);
            return;
        }
        currentBook = book;
        // Lays the chapter out at once on the calling thread, and postAction runs on that same
        // thread; FBReader loads a book through its executor instead.
        layout(book);
        // Only ParagraphIndex is used; ElementIndex and CharIndex are ignored, whereas FBReader
        // opens at the exact character.
        if (bookmark != null) textView.gotoParagraph(bookmark.ParagraphIndex);
        for (IFBReaderAppListener l : listeners) l.onOpenBookCompleted(0);
        pageChanged();
        if (postAction != null) postAction.run();
    }

    /** Lays the chapter out again (after a style change), keeping the first paragraph shown. */
    public void onBookUpdated(Book book) {
        if (book == null || book != currentBook) return;
        int paragraph = textView.getStartCursor() != null ? textView.getStartCursor().getParagraphIndex() : 0;
        layout(book);
        textView.gotoParagraph(paragraph);
        pageChanged();
    }

    public void gotoBookMark(Bookmark bookmark, boolean exactly) {
        if (bookmark == null) return;
        // exactly, ElementIndex and CharIndex are ignored here; FBReader moves to the bookmark's
        // exact position.
        textView.gotoParagraph(bookmark.ParagraphIndex);
        pageChanged();
    }

    /** Turns to a page number of the chapter, counted from 1. */
    public void gotoPage(int page) {
        if (textView.gotoPage(page - 1)) pageChanged();
    }

    public void gotoAnchor(String anchor) {
        int index = paragraphIds.indexOf(anchor);
        if (index >= 0) {
            textView.gotoParagraph(index);
            pageChanged();
        }
    }

    /** Turns one page; past either end of the chapter the screen is asked to change chapter. */
    public void turnPage(ZLViewEnums.PageIndex index) {
        int step = index == ZLViewEnums.PageIndex.next ? 1 : index == ZLViewEnums.PageIndex.previous ? -1 : 0;
        if (textView.gotoPage(textView.getPage() + step)) {
            if (index == ZLViewEnums.PageIndex.previous) {
                for (IFBReaderAppListener l : listeners) l.onTurningBack();
            }
            pageChanged();
        } else {
            for (IFBReaderAppListener l : listeners) l.prepareChangeChapter(index);
        }
    }

    /** The text of the element a link such as "notes.xhtml#fn1" points at in this chapter. */
    public AutoTextSnippet getFootnoteData(String url) {
        if (url == null || currentBook == null) return null;
        String id = url.substring(url.indexOf('#') + 1);
        int index = paragraphIds.indexOf(id);
        return index < 0 ? null : new AutoTextSnippet(textView.getParagraphs().get(index));
    }

    private void pageChanged() {
        for (IFBReaderAppListener l : listeners) l.updatePageNumber();
    }

    private void layout(Book book) {
        List<String> paragraphs = new ArrayList<>();
        paragraphIds.clear();
        String raw = book.getRawData();
        Matcher m = BLOCK.matcher(raw);
        while (m.find()) {
            String text = plain(m.group(3));
            if (text.isEmpty()) continue;
            Matcher id = ID.matcher(m.group(2) + m.group(3));
            paragraphIds.add(id.find() ? id.group(1) : null);
            paragraphs.add(text);
        }
        if (paragraphs.isEmpty()) {
            for (String line : plain(raw).split("\\n")) {
                if (!line.trim().isEmpty()) {
                    paragraphs.add(line.trim());
                    paragraphIds.add(null);
                }
            }
        }
        textView.setParagraphs(paragraphs);
    }

    private static String plain(String html) {
        return html.replaceAll("(?s)<(script|style)\\b.*?</\\1>", "").replaceAll("<[^>]+>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&amp;", "&").replaceAll("[ \\t]+", " ").trim();
    }
}
