package unnamed;

/** A position in a chapter given by an anchor (an element id) rather than a page. */
public class AnchorBookmark extends MebBookmark {
    private final String anchor;

    public AnchorBookmark(int chapter, String anchor) {
        super(chapter, 0);
        this.anchor = anchor;
    }

    public String getAnchor() {
        return anchor;
    }
}
