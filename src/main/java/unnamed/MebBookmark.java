package unnamed;

import org.geometerplus.fbreader.book.Bookmark;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * A place in an EPUB book: its spine chapter, a page out of the chapter's page count (or, with a
 * count of {@link #PROGRESS_SCALE}, a progress in ten-thousandths of the chapter) and, when the
 * text view gave one, the paragraph/element/char the page starts at. {@link #toString()} is the
 * form kept in mybooks.bookmark ("epub#" then the items separated by commas), so it holds no
 * comma; {@link #MebBookmark(String)} reads it back.
 */
public class MebBookmark extends Bookmark {
    public static final int PROGRESS_SCALE = 10000;

    private int chapter;
    private int page;
    private int totalPages;
    private boolean textPosition;
    private String name;

    protected MebBookmark(int chapter, int page, int totalPages, int paragraph, int element, int charIndex,
                          boolean textPosition) {
        super(paragraph, element, charIndex);
        this.chapter = chapter;
        this.page = page;
        this.totalPages = totalPages;
        this.textPosition = textPosition;
    }

    /** A progress through the chapter in ten-thousandths. */
    public MebBookmark(int chapter, int progress) {
        this(chapter, progress, PROGRESS_SCALE, 0, 0, 0, false);
    }

    public MebBookmark(int chapter, int page, int totalPages) {
        this(chapter, page, totalPages, 0, 0, 0, false);
    }

    public MebBookmark(int page, int totalPages, int chapter, int paragraph, int element, int charIndex) {
        this(chapter, page, totalPages, paragraph, element, charIndex, true);
    }

    /** Reads the form written by {@link #toString()}: chapter:page:total[:paragraph:element:char][:name]. */
    public MebBookmark(String serialized) {
        String[] parts = serialized.trim().split(":", -1);
        chapter = Integer.parseInt(parts[0]);
        page = Integer.parseInt(parts[1]);
        totalPages = Integer.parseInt(parts[2]);
        int next = 3;
        if (parts.length >= 6 && !parts[3].isEmpty()) {
            ParagraphIndex = Integer.parseInt(parts[3]);
            ElementIndex = Integer.parseInt(parts[4]);
            CharIndex = Integer.parseInt(parts[5]);
            textPosition = true;
            next = 6;
        } else if (parts.length >= 6) {
            next = 6;
        }
        if (parts.length > next && !parts[next].isEmpty()) {
            try {
                name = URLDecoder.decode(parts[next], "UTF-8");
            } catch (UnsupportedEncodingException e) {
                name = parts[next];
            }
        }
    }

    public static MebBookmark createEmpty() {
        return new MebBookmark(0, 0, 1);
    }

    public static MebBookmark atChapterStart() {
        return createEmpty();
    }

    public static MebBookmark firstPage() {
        return createEmpty();
    }

    /** The last page of the chapter: past every paragraph, so the text view stops on its last page. */
    public static MebBookmark atChapterEnd() {
        MebBookmark bookmark = new MebBookmark(0, 1, 1);
        bookmark.ParagraphIndex = Integer.MAX_VALUE;
        return bookmark;
    }

    public static MebBookmark lastPage() {
        return atChapterEnd();
    }

    public int getChapter() {
        return chapter;
    }

    public int getChapterIndex() {
        return chapter;
    }

    public int getPage() {
        return page;
    }

    public int getTotalPages() {
        return totalPages;
    }

    /** The page this mark falls on when the chapter has {@code total} pages. */
    public int getPage(int total) {
        if (totalPages <= 0 || totalPages == total) {
            return Math.min(page, Math.max(total - 1, 0));
        }
        return Math.min(page * total / totalPages, Math.max(total - 1, 0));
    }

    public boolean hasTextPosition() {
        return textPosition;
    }

    /** Whether the text view can go to this mark by paragraph (an exact place). */
    public boolean hasPosition() {
        return textPosition || ParagraphIndex == Integer.MAX_VALUE;
    }

    public int getParagraphIndex() {
        return ParagraphIndex;
    }

    public int getElementIndex() {
        return ElementIndex;
    }

    /** The place as a fraction of the chapter, in ten-thousandths, to order marks without a text position. */
    public int getRawOffset() {
        return totalPages > 0 ? (int) ((long) page * PROGRESS_SCALE / totalPages) : 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The page it marks (the list row shows it as "p.id/itemCount"). */
    public int getId() {
        return page;
    }

    public int getItemCount() {
        return totalPages;
    }

    /** The chapter, which the bookmark list uses to title the row. */
    public int getSelectedCount() {
        return chapter;
    }

    public boolean equalsBookmark(MebBookmark other) {
        if (other == null || other.chapter != chapter) {
            return false;
        }
        if (textPosition && other.textPosition) {
            return ParagraphIndex == other.ParagraphIndex && ElementIndex == other.ElementIndex
                    && CharIndex == other.CharIndex;
        }
        return getRawOffset() == other.getRawOffset();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder().append(chapter).append(':').append(page).append(':').append(totalPages);
        if (textPosition) {
            out.append(':').append(ParagraphIndex).append(':').append(ElementIndex).append(':').append(CharIndex);
        } else if (name != null) {
            out.append(":::");
        }
        if (name != null) {
            try {
                out.append(':').append(URLEncoder.encode(name, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                out.append(':').append(name.replace(",", " ").replace(":", " "));
            }
        }
        return out.toString();
    }
}
