package com.belroto.meb.store;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.R;
import com.belroto.meb.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import standin.StandInServer;
import unnamed.NavigationUris;
import unnamed.ShortcutCategoryListViewAdapterItemBinding;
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

    private static StoreTapToRetryBookAdapterItemBinding retryCell(View view) {
        if (view == null) return null;
        StoreRun.texts(view);
        return find(view);
    }

    private static StoreTapToRetryBookAdapterItemBinding find(View view) {
        if (DataBindingUtil.getBinding(view) instanceof StoreTapToRetryBookAdapterItemBinding && view.isShown()) {
            return (StoreTapToRetryBookAdapterItemBinding) DataBindingUtil.getBinding(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            StoreTapToRetryBookAdapterItemBinding found = find(((ViewGroup) view).getChildAt(i));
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
