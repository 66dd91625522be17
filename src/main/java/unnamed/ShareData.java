package unnamed;

/**
 * What the share dialog shares: a title and the book's (or series') id, and whether the seller's
 * link shows beside the share buttons.
 */
public class ShareData {
    private final String title;
    private final String bookId;
    private final Boolean isSellerLinkVisible;

    public ShareData(String title, String bookId, Boolean isSellerLinkVisible) {
        this.title = title;
        this.bookId = bookId;
        this.isSellerLinkVisible = isSellerLinkVisible;
    }

    public ShareData(String title, int bookId, Boolean isSellerLinkVisible) {
        this(title, String.valueOf(bookId), isSellerLinkVisible);
    }

    public String getTitle() {
        return title;
    }

    /**
     * The shared book's (or series') id: the share buttons hand it to DialogSharePresenter, which builds the
     * page's address from it (a book's or a series' page).
     */
    public String getUrl() {
        return bookId;
    }

    public Boolean getIsSellerLinkVisible() {
        return isSellerLinkVisible;
    }
}
