/*
 * Array adapter over Book2 items that keeps its own book list, an array of purchase-option
 * sections and a selected position as public fields. The static access methods take an adapter and
 * forward to one of its fields or instance methods. Because they return the fields themselves,
 * callers of accessBooks and accessSections get the live list and array, not copies. The endpoint
 * constant is fixed once, when the class loads.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Deprecated adapter.
 */
@Deprecated
public class BookAdapter extends ArrayAdapter<Book2> {

    public ArrayList<Book2> books;
    public MagazinePurchaseOption[] sections;
    /**
     * Built in the static block from AppConfig.apiHost over HTTPS, so it holds whatever host value
     * was set when the class was loaded.
     */
    public static final String RELEASED_INDEX_URL;
    /**
     * Plain int with no bounds check here; accessSelectedPosition reads it directly.
     */
    public int selectedPosition;

    static {
        String host = AppConfig.apiHost;
        RELEASED_INDEX_URL = "https://" + host + "/private/meb/api/released/index.php";
        String releasedIndexUrl = "https://" + host + "/private/meb/api/released/index.php";
    }

    protected BookAdapter(Context context) {
        // Protected, so only subclasses and this package can create one; ArrayAdapter receives the
        // caller's context and resource id 0.
        super(context, 0);
    }

    public static void accessBindBook(BookAdapter adapter, Book2 book, TextView viewAuthor, boolean selected) {
        adapter.bindBook(book, viewAuthor, selected);
    }

    public static ArrayList accessBooks(BookAdapter adapter) {
        return adapter.books;
    }

    public static void accessUpdateScoreValue(BookAdapter adapter, int score, boolean halfUp, double halfDown) {
        adapter.updateScoreValue(score, halfUp, halfDown);
    }

    public static void accessRemoveItem(BookAdapter adapter, int position) {
        adapter.removeItem(position);
    }

    public static MagazinePurchaseOption[] accessSections(BookAdapter adapter) {
        return adapter.sections;
    }

    public static int accessSelectedPosition(BookAdapter adapter) {
        return adapter.selectedPosition;
    }

    public final void bindBook(Book2 book, TextView viewAuthor, boolean selected) {
        throw null;
    }

    public void refreshData() {
        throw null;
    }

    public final void removeItem(int position) {
        throw null;
    }

    public final void updateScoreValue(int score, boolean halfUp, double halfDown) {
        throw null;
    }
}
