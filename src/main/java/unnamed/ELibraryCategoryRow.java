package unnamed;

import java.util.ArrayList;

/**
 * A row of the e-library store: a category group (type 1) or a category (type 2), its id and
 * name, the page cache it came from and the books shown in it.
 */
public class ELibraryCategoryRow {
    public final int type;
    public final int categoryId;
    public final String categoryName;
    public final String pageCache;
    public final ArrayList<Book2> books;

    public ELibraryCategoryRow(int type, int categoryId, String categoryName, String pageCache, ArrayList<Book2> books) {
        this.type = type;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.pageCache = pageCache;
        this.books = books;
    }

    /**
     * The row's wait for a book's cover ends (the activity drops it from its map). The row holds no
     * download of its own, so there is nothing to stop here.
     */
    public void cancel() {
    }
}
