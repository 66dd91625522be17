package unnamed;

/**
 * What the share dialog shares: a title and the web page of the book, and whether the seller's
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

    /** The store's web page of the book; null for a store without one. */
    public String getUrl() {
        return StoreUrls.INSTANCE.bookDetailUrl(bookId);
    }

    public Boolean getIsSellerLinkVisible() {
        return isSellerLinkVisible;
    }
}
