package com.belroto.meb.shelf;

import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.view.BindableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadableItem;
import unnamed.MyShelfUriKt;

/** Shelf tests read the books a shelf list shows from its rows. */
final class ShelfRows {
    private ShelfRows() {
    }

    /** reader1 logged in, the shelf synced as its sync uri does it: My shelf's list once it shows both of reader1's books. */
    static RecyclerView synced(MainActivity main) {
        main.openUri(MyShelfUriKt.buildMyShelfUri(true, true), null);
        RecyclerView shelf = AppRun.first(main.getWindow().getDecorView(), RecyclerView.class);
        if (!AppRun.until(() -> titles(shelf).size() == 2, 20000)) {
            throw new AssertionError("reader1's books not on My shelf: " + titles(shelf));
        }
        return shelf;
    }

    /** The titles of the book rows the list shows, in their order. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        if (list.getAdapter() instanceof BindableRecyclerViewAdapter) {
            for (Object row : ((BindableRecyclerViewAdapter) list.getAdapter()).getItems()) {
                if (row instanceof DownloadableItem) {
                    titles.add(((DownloadableItem) row).getTitle());
                }
            }
        }
        return titles;
    }
}
