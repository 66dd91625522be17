package unnamed;

/**
 * Where the first word of the shown page stands in a chapter; its text form is what
 * mybooks.current_page_position keeps and {@link PagePosition} reads back.
 */
public class TextPosition {
    public final int chapter;
    public final int paragraph;
    public final int element;
    public final int charIndex;

    public TextPosition(int chapter, int paragraph, int element, int charIndex) {
        this.chapter = chapter;
        this.paragraph = paragraph;
        this.element = element;
        this.charIndex = charIndex;
    }

    /** Null for an empty or unreadable text. */
    public static TextPosition parse(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.trim().split(":");
        if (parts.length != 4) {
            return null;
        }
        try {
            return new TextPosition(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return chapter + ":" + paragraph + ":" + element + ":" + charIndex;
    }
}
