package unnamed;

/**
 * Another version of a book on its detail page (books_version_related_list): that version's book id
 * and its content type.
 */
public class BookVersion {

    public final int bookId;
    public final String contentType;

    public BookVersion(int bookId, String contentType) {
        this.bookId = bookId;
        this.contentType = contentType;
    }
}
