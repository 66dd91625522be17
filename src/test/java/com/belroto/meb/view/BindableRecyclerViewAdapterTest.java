/*
 * Feeds BindableRecyclerViewAdapter three lists of Row items and records, through a registered
 * observer, which notifications each update sends. A first list and a forced update notify a
 * whole-data change, while a normal update notifies only the ranges found by comparing the rows'
 * ids and texts.
 */
package com.belroto.meb.view;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.R;
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * List updates of the adapter every bindable list uses: the items' own diff callbacks decide
 * which rows changed, moved in or stayed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindableRecyclerViewAdapterTest {

    /**
     * Same item means same id; same content means same text, so a row whose id stays but whose
     * text changes counts as changed. Both casts assume the adapter only ever compares Rows.
     */
    static final class Row implements IBaseAdapterItemWithDiffCallback {
        final int id;
        final String text;

        Row(int id, String text) {
            this.id = id;
            this.text = text;
        }

        @Override
        public int getLayoutId() {
            // The test checks below that the adapter uses this layout id as the row's view type.
            return R.layout.my_cart_text_warning_layout;
        }

        @Override
        public boolean areItemsTheSame(IBaseAdapterItemWithDiffCallback item) {
            return ((Row) item).id == id;
        }

        @Override
        public boolean areContentsTheSame(IBaseAdapterItemWithDiffCallback item) {
            return ((Row) item).text.equals(text);
        }
    }

    /** Records what the adapter tells its RecyclerView. */
    static final class Events extends RecyclerView.AdapterDataObserver {
        /**
         * Entries are "all" or "<kind> <start>+<count>"; moves are not overridden, so they never
         * appear.
         */
        final List<String> log = new ArrayList<>();

        @Override
        public void onChanged() {
            log.add("all");
        }

        /**
         * Overriding the payload variant catches change notifications with or without a payload,
         * since RecyclerView routes both through it.
         */
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            log.add("changed " + positionStart + "+" + itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            log.add("inserted " + positionStart + "+" + itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            log.add("removed " + positionStart + "+" + itemCount);
        }
    }

    @Test
    public void diffCallbackTellsChangedRowsFromSameOnes() {
        BindableRecyclerViewAdapter adapter = new BindableRecyclerViewAdapter();
        Events events = new Events();
        adapter.registerAdapterDataObserver(events);

        adapter.updateItemWithDiffCallback(Arrays.asList(new Row(1, "a"), new Row(2, "b"), new Row(3, "c")), false);
        assertEquals("a first list is shown whole", Arrays.asList("all"), events.log);
        events.log.clear();

        adapter.updateItemWithDiffCallback(Arrays.asList(new Row(1, "a"), new Row(3, "c2"), new Row(4, "d")), false);
        // Old [1a,2b,3c] against new [1a,3c2,4d]: row 4 is inserted at 3, row 3's text changes at
        // 2, row 2 is removed at 1; they are listed from the back, so each earlier position still
        // refers to the old list.
        assertEquals(Arrays.asList("inserted 3+1", "changed 2+1", "removed 1+1"), events.log);
        assertEquals(3, adapter.getItemCount());
        assertEquals(R.layout.my_cart_text_warning_layout, adapter.getItemViewType(2));

        events.log.clear();
        // The true flag skips the comparison even though row 1 is unchanged.
        adapter.updateItemWithDiffCallback(Arrays.asList(new Row(1, "a")), true);
        assertEquals("a forced update redraws everything", Arrays.asList("all"), events.log);
    }
}
