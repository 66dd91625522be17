/*
 * Walks from the store tab to a list page. It waits for the store's rows, scrolls until the new
 * arrivals row shows its see-all link, taps it, and waits for the list page's list. It then
 * scrolls that list until any of the known paid titles is drawn, takes a picture, and goes back.
 * Last, it checks that the store's rows load again with the new arrivals row still findable. Both
 * lookups are recursive: one through fragment managers and their child managers, the other through
 * the view tree using data bindings.
 */
package com.belroto.meb.store;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.R;
import com.belroto.meb.main.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import unnamed.BookType;
import unnamed.StoreCacheCategoryFragment;
import unnamed.StoreRecyclerViewHorizontalWithTitleBinding;

/** The store's "see all" list pages (store:cachecategory), opened from the store tab. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryPageTest {
    /**
     * Any one of these titles drawn on the list page is enough for the check below.
     */
    private static final List<String> PAID = List.of("Harbour Lights 1", "Harbour Lights 2", "Harbour Lights 3",
            "The Orchard Year", "Small Kitchen, Big Plans", "Sky Kite Adventures", "Voices of the Harbour", "Night Shift");

    @Test
    public void theNewArrivalsSeeAllLinkOpensTheStoresListPage() {
        MainActivity main = StoreRun.store();
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("the store's rows came", AppRun.until(() -> (list[0] = StoreRun.shownList(main.findViewById(R.id.viewPager))) != null, 15000));
        // The quiet wait lets pending calls end before the rows are scrolled and searched.
        assertTrue("the store has loaded", AppRun.quiet(15000));
        StoreRecyclerViewHorizontalWithTitleBinding[] row = new StoreRecyclerViewHorizontalWithTitleBinding[1];
        // scrollUntil scrolls the list until the condition holds, and row[0] keeps the binding
        // that was found.
        assertTrue("the new arrivals came", StoreRun.scrollUntil(list[0], () -> (row[0] = newArrivals(main.findViewById(R.id.viewPager))) != null));
        row[0].mLinkView.performClick();
        RecyclerView[] page = new RecyclerView[1];
        assertTrue("the list page came", AppRun.until(() -> (page[0] = shownList(main.getSupportFragmentManager())) != null, 15000));
        List<String>[] shown = new List[1];
        // anyMatch over PAID means a single drawn paid title on the list page is enough. shown[0]
        // keeps the last texts read for the failure message.
        boolean came = StoreRun.scrollUntil(page[0], () -> (shown[0] = StoreRun.texts(page[0])).stream().anyMatch(PAID::contains));
        assertTrue("the store's books came: " + shown[0], came);
        AppRun.picture(main.getWindow().getDecorView(), "store-category-page");
        main.onBackPressed();
        // After back, the quiet wait runs first, then both the store's list and the new arrivals
        // row are looked up again, since the earlier references are not reused.
        assertTrue("the store tab has loaded again", AppRun.quiet(15000));
        assertTrue("back on the store tab's rows", AppRun.until(() -> (list[0] = StoreRun.shownList(main.findViewById(R.id.viewPager))) != null, 15000)
                && StoreRun.scrollUntil(list[0], () -> newArrivals(main.findViewById(R.id.viewPager)) != null));
    }

    /** The list of the list page's tab (StoreCacheCategoryFragment) that the window shows. */
    private static RecyclerView shownList(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // A fragment counts only once its view shows some text. Otherwise its child fragments
            // are searched, but only while it is added.
            if (f instanceof StoreCacheCategoryFragment && f.getView() != null && !StoreRun.texts(f.getView()).isEmpty()) {
                return AppRun.first(f.getView(), RecyclerView.class);
            }
            RecyclerView inner = f.isAdded() ? shownList(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The new arrivals row, when the window shows its "see all" link. */
    private static StoreRecyclerViewHorizontalWithTitleBinding newArrivals(View view) {
        if (view == null) return null;
        // DataBindingUtil.getBinding returns null for a view with no binding, so such views fall
        // through to the child search.
        ViewDataBinding binding = DataBindingUtil.getBinding(view);
        // The new arrivals row is told apart by its item's type being BookTypeZero.INSTANCE. It
        // counts only while its link view shows text.
        if (binding instanceof StoreRecyclerViewHorizontalWithTitleBinding
                && ((StoreRecyclerViewHorizontalWithTitleBinding) binding).mItem != null
                && ((StoreRecyclerViewHorizontalWithTitleBinding) binding).mItem.getType() == BookType.BookTypeZero.INSTANCE
                && !StoreRun.texts(((StoreRecyclerViewHorizontalWithTitleBinding) binding).mLinkView).isEmpty()) {
            return (StoreRecyclerViewHorizontalWithTitleBinding) binding;
        }
        // The search goes depth-first over the children in order, and the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                StoreRecyclerViewHorizontalWithTitleBinding found = newArrivals(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
