package com.belroto.meb.shelf;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belroto.meb.AppRun;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.view.BindableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import unnamed.DownloadableItem;
import unnamed.MyShelfUriKt;
import unnamed.ServiceLocator;

/** Shelf tests read the books a shelf list shows from what the window shows of its rows. */
final class ShelfRows {
    private ShelfRows() {
    }

    /** reader1 logged in, the shelf synced as its sync uri does it: My shelf's list once it shows both of reader1's books. */
    static RecyclerView synced(MainActivity main) {
        sync(main);
        RecyclerView shelf = AppRun.first(main.getWindow().getDecorView(), RecyclerView.class);
        if (!AppRun.until(() -> titles(shelf).size() == 2 && !titles(shelf).toString().contains("(not shown)"), 20000)) {
            throw new AssertionError("reader1's books not on My shelf: " + titles(shelf));
        }
        // the books show as the sync writes them: it has ended (and written no more) before the test goes on
        AppRun.until(() -> !ServiceLocator.getMyBookManager().isSyncing(), 20000);
        return shelf;
    }

    /**
     * Syncs the shelf as its sync uri (Settings' sync) does, once the calls in flight are answered: a sync that reaches
     * the server before a move's or a delete's call lists the book as it was.
     */
    static void sync(MainActivity main) {
        AppRun.quiet(15000);
        main.openUri(MyShelfUriKt.buildMyShelfUri(true, true), null);
    }

    /**
     * Shows the shelf tab's page (0 My shelf, 1 Collections, 2 My cloud) as a tap on its tab does, once the calls in
     * flight are answered, and waits for it to be in view. The pager scrolls to a page as frames are drawn, and
     * Robolectric draws none: each wait step moves the scroll on as a frame's draw does (ViewPager.computeScroll).
     */
    static void page(MainActivity main, int index) {
        AppRun.quiet(15000);
        ViewPager pages = AppRun.first(main.getWindow().getDecorView(), ViewPager.class);
        pages.setCurrentItem(index);
        AppRun.until(() -> {
            pages.computeScroll();
            return pages.getCurrentItem() == index && pages.getScrollX() == index * pages.getWidth();
        }, 15000);
    }

    /** The titles of the book rows the list shows, in their order. */
    static List<String> titles(RecyclerView list) {
        return list.getAdapter() instanceof BindableRecyclerViewAdapter
                ? shown(list, ((BindableRecyclerViewAdapter) list.getAdapter()).getItems(), DownloadableItem.class, DownloadableItem::getTitle)
                : new ArrayList<>();
    }

    /**
     * The names of the list's rows of the type, in their order, as the window shows them: a row whose cell is not
     * drawn in the window with its name (AppRun.shownTexts) is listed as "(not shown) name".
     */
    static <T> List<String> shown(RecyclerView list, List<?> items, Class<T> type, Function<T, String> name) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (type.isInstance(items.get(i))) {
                String text = name.apply(type.cast(items.get(i)));
                RecyclerView.ViewHolder cell = list.findViewHolderForAdapterPosition(i);
                names.add(cell != null && AppRun.shownTexts(cell.itemView).contains(text) ? text : "(not shown) " + text);
            }
        }
        return names;
    }
}
