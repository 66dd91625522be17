package unnamed;

/**
 * The reading position saved with a book (mybooks.current_page_position, a {@link TextPosition});
 * without a readable one it has no text position and the reader opens by chapter and page.
 */
public class PagePosition extends MebBookmark {
    public PagePosition(String saved) {
        this(TextPosition.parse(saved));
    }

    private PagePosition(TextPosition position) {
        super(position == null ? 0 : position.chapter, 0, 1, position == null ? 0 : position.paragraph,
                position == null ? 0 : position.element, position == null ? 0 : position.charIndex, position != null);
    }
}
