package com.belroto.meb.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.R;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.store.mainstore.adapteritem.StoreRecyclerViewHorizontalWithTitleAdapterItem;
import com.belroto.meb.view.viewmodel.BaseLoadingAdapterItem;
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import standin.StandInServer;
import unnamed.BookCellItem;
import unnamed.BookType;
import unnamed.NavigationUris;
import unnamed.ShortcutCategoryListViewAdapterItemBinding;
import unnamed.StoreRecyclerViewHorizontalWithTitleBinding;
import unnamed.StoreTapToRetryBookAdapterItemBinding;

/** The store tab's main page: banners, book shelves, campaigns and shortcut buttons from the server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StoreMainTest {

    @Test
    public void theStoreTabShowsTheServersBannersShelvesAndCampaigns() {
        MainActivity main = StoreRun.store();
        RecyclerView[] list = new RecyclerView[1];
        List<String>[] shown = new List[1];
        boolean came = AppRun.until(() -> (list[0] = AppRun.first(main.findViewById(R.id.viewPager), RecyclerView.class)) != null
                && (shown[0] = StoreRun.texts(list[0])).contains("Harbour Week"), 15000);
        assertTrue("the campaign came: " + shown[0], came);
        assertTrue("its promoted books and the new arrivals: " + shown[0], shown[0].contains("Night Shift")
                && shown[0].contains("Free Comics Sampler"));
    }

    @Test
    public void theShortcutButtonsShowTheirCategoryNames() {
        MainActivity main = StoreRun.store();
        List<String> names = new ArrayList<>();
        boolean came = AppRun.until(() -> {
            names.clear();
            View pager = main.findViewById(R.id.viewPager);
            if (pager != null) shortcuts(pager, names);
            return !names.isEmpty();
        }, 15000);
        assertTrue("the shortcut buttons came: " + names, came);
        assertTrue(names.toString(), List.of("Fiction", "Mystery", "Romance", "Comics", "Business", "Magazines").containsAll(names));
    }

    @Test
    public void aFailedLoadOffersTapToRetryWhichLoadsTheStore() {
        MainActivity main = AppRun.mainScreen();
        StoreTapToRetryBookAdapterItemBinding[] retry = new StoreTapToRetryBookAdapterItemBinding[1];
        StandInServer.stop();
        try {
            main.openUri(NavigationUris.storeNavigation(), null);
            assertTrue("the rows offer tap to retry", AppRun.until(() -> (retry[0] = retryCell(main.findViewById(R.id.viewPager))) != null, 20000));
        } finally {
            StandInServer.start();
        }
        retry[0].retryText.performClick();
        List<String>[] shown = new List[1];
        assertTrue("the store came", AppRun.until(() -> (shown[0] = StoreRun.texts(main.findViewById(R.id.viewPager))).contains("Harbour Week"), 15000));
    }

    @Test
    public void aRowScrolledToItsEndAppendsTheNextPageUntilTheLast() {
        MainActivity main = StoreRun.store();
        StoreRecyclerViewHorizontalWithTitleAdapterItem[] row = new StoreRecyclerViewHorizontalWithTitleAdapterItem[1];
        assertTrue("the new arrivals came", AppRun.until(() -> (row[0] = newArrivals(main.findViewById(R.id.viewPager))) != null
                && row[0].getRecyclerView() != null && row[0].getAdapterViewModel().getItemCount() > 1, 15000));
        RecyclerView list = row[0].getRecyclerView();
        list.scrollToPosition(row[0].getAdapterViewModel().getItemCount() - 1);
        Set<Integer> books = new HashSet<>();
        boolean came = AppRun.until(() -> {
            StoreRun.texts(main.findViewById(R.id.viewPager));
            List<IBaseAdapterItemViewModel> items = row[0].getAdapterViewModel().getItems();
            books.clear();
            items.forEach(it -> books.add(it instanceof BookCellItem ? ((BookCellItem) it).getBook().getBookId() : -1));
            return !(items.get(items.size() - 1) instanceof BaseLoadingAdapterItem);
        }, 15000);
        assertTrue("the last page came and ended the row", came);
        assertEquals("every book of the stand-in's catalogue, once", 12, books.size());
    }

    private static StoreRecyclerViewHorizontalWithTitleAdapterItem newArrivals(View view) {
        if (view == null) return null;
        StoreRun.texts(view);
        StoreRecyclerViewHorizontalWithTitleBinding row = find(view, StoreRecyclerViewHorizontalWithTitleBinding.class,
                b -> b.mItem != null && b.mItem.getType() == BookType.BookTypeZero.INSTANCE);
        return row == null ? null : row.mItem;
    }

    private static StoreTapToRetryBookAdapterItemBinding retryCell(View view) {
        if (view == null) return null;
        StoreRun.texts(view);
        return find(view, StoreTapToRetryBookAdapterItemBinding.class, b -> b.getRoot().isShown());
    }

    /** The first binding of the type under the view that matches. */
    private static <T extends ViewDataBinding> T find(View view, Class<T> type, Predicate<T> matches) {
        ViewDataBinding binding = DataBindingUtil.getBinding(view);
        if (type.isInstance(binding) && matches.test(type.cast(binding))) return type.cast(binding);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, matches);
            if (found != null) return found;
        }
        return null;
    }

    private static void shortcuts(View view, List<String> out) {
        ViewDataBinding binding = DataBindingUtil.getBinding(view);
        if (binding instanceof ShortcutCategoryListViewAdapterItemBinding) {
            out.add(((ShortcutCategoryListViewAdapterItemBinding) binding).nameText.getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shortcuts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
