package com.belroto.meb.store;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belroto.meb.AppRun;
import com.belroto.meb.R;
import com.belroto.meb.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import unnamed.BookType;
import unnamed.StoreCacheCategoryFragment;
import unnamed.StoreRecyclerViewHorizontalWithTitleBinding;

/** The store's "see all" list pages (store:cachecategory), opened from the store tab. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CategoryPageTest {
    private static final List<String> PAID = List.of("Harbour Lights 1", "Harbour Lights 2", "Harbour Lights 3",
            "The Orchard Year", "Small Kitchen, Big Plans", "Sky Kite Adventures", "Voices of the Harbour", "Night Shift");

    @Test
    public void theNewArrivalsSeeAllLinkOpensTheStoresListPage() {
        MainActivity main = StoreRun.store();
        StoreRecyclerViewHorizontalWithTitleBinding[] row = new StoreRecyclerViewHorizontalWithTitleBinding[1];
        assertTrue("the new arrivals came", AppRun.until(() -> (row[0] = newArrivals(main.findViewById(R.id.viewPager))) != null
                && row[0].mLinkView.isShown(), 15000));
        row[0].mLinkView.performClick();
        List<String>[] shown = new List[1];
        boolean came = AppRun.until(() -> (shown[0] = pageTexts(main.getSupportFragmentManager())).stream().anyMatch(PAID::contains), 15000);
        assertTrue("the store's books came: " + shown[0], came);
        main.onBackPressed();
        assertTrue("back on the store tab's rows", AppRun.until(() -> (row[0] = newArrivals(main.findViewById(R.id.viewPager))) != null
                && row[0].mLinkView.isShown(), 15000));
    }

    /** What the list page's tabs (StoreCacheCategoryFragment) show. */
    private static List<String> pageTexts(FragmentManager fm) {
        List<String> out = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof StoreCacheCategoryFragment && f.getView() != null) out.addAll(StoreRun.texts(f.getView()));
            if (f.isAdded()) out.addAll(pageTexts(f.getChildFragmentManager()));
        }
        return out;
    }

    private static StoreRecyclerViewHorizontalWithTitleBinding newArrivals(View view) {
        if (view == null) return null;
        StoreRun.texts(view);
        ViewDataBinding binding = DataBindingUtil.getBinding(view);
        if (binding instanceof StoreRecyclerViewHorizontalWithTitleBinding
                && ((StoreRecyclerViewHorizontalWithTitleBinding) binding).mItem != null
                && ((StoreRecyclerViewHorizontalWithTitleBinding) binding).mItem.getType() == BookType.BookTypeZero.INSTANCE) {
            return (StoreRecyclerViewHorizontalWithTitleBinding) binding;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                StoreRecyclerViewHorizontalWithTitleBinding found = newArrivals(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
