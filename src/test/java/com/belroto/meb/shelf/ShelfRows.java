package com.belroto.meb.shelf;

import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.view.BindableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadableItem;

/** Shelf tests read the books a shelf list shows from its rows. */
final class ShelfRows {
    private ShelfRows() {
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
