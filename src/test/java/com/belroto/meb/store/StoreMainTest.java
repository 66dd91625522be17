package com.belroto.meb.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.belroto.meb.AppRun;
import com.belroto.meb.R;
import com.belroto.meb.commerce.DeviceLimitTest;
import com.belroto.meb.main.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;
import unnamed.NavigationUris;
import unnamed.NewStoreBannerAdapterItemBinding;
import unnamed.ShortcutCategoryListViewAdapterItemBinding;
import unnamed.StorePromotionCampaignTimeCountAdapterItemBinding;
import unnamed.StoreTapToRetryBookAdapterItemBinding;

/** The store tab's main page: banners, book shelves, campaigns and shortcut buttons from the server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreMainTest {

    @Test
    public void theStoreTabShowsTheServersBannersShelvesAndCampaigns() {
        MainActivity main = StoreRun.store();
        // the shortcuts' rows of new books come first, under the shortcut buttons
        RecyclerView list = StoreRun.rows(main);
        assertTrue("the store has loaded", AppRun.quiet(15000));
        // at the top, the banner slider with a banner's picture from the server
        assertTrue("the banner slider shows the banners", AppRun.until(() -> banner(list) != null, 15000));
        AppRun.picture(list, "store-tab");
        Set<String> seen = new LinkedHashSet<>();
        boolean came = StoreRun.scrollUntil(list, () -> sees(seen, list, "Promotions", "Harbour Week"));
        assertTrue("the campaign came: " + seen, came);
        AppRun.picture(list, "store-tab-rows");
        // Under the campaign, its time left, from the tab's clock: the stand-in's Harbour Week ends 2030-12-31 23:59:59
        // (stubs/server/catalogue.json), more than a day from now, so it reads in days.
        StorePromotionCampaignTimeCountAdapterItemBinding[] time = new StorePromotionCampaignTimeCountAdapterItemBinding[1];
        assertTrue("the campaign's time left shows", StoreRun.scrollUntil(list,
                () -> (time[0] = find(list, StorePromotionCampaignTimeCountAdapterItemBinding.class)) != null));
        assertEquals(List.of("Days left"), StoreRun.texts(time[0].getRoot()));
        AppRun.picture(list, "store-tab-campaign-time");
        assertTrue("its promoted books and the new arrivals: " + seen,
                StoreRun.scrollUntil(list, () -> sees(seen, list, "Night Shift", "Free Comics Sampler")));
    }

    /** A store first loaded with no campaign shows the campaign that a pull to refresh brings. */
    @Test
    public void aCampaignThatComesWithARefreshShows() throws Exception {
        Intent next = AppRun.loggedIn(AppRun.launcher(), "reader1", "secret123");
        assertTrue("the login's calls have ended", AppRun.quiet(15000));
        // The main screen makes the store tab as it starts, so its first load has no campaign.
        DeviceLimitTest.post("/__test/campaigns", "{\"hidden\":true}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.openUri(NavigationUris.storeNavigation(), null);
        RecyclerView list = StoreRun.rows(main);
        assertTrue("the store has loaded", AppRun.quiet(15000));
        DeviceLimitTest.post("/__test/campaigns", "{\"hidden\":false}");
        // The page's pull to refresh: its listener, as the end of a pull down calls it.
        View swipe = list;
        while (!(swipe instanceof SwipeRefreshLayout)) swipe = (View) swipe.getParent();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue("the refresh has loaded", AppRun.quiet(15000));
        Set<String> seen = new LinkedHashSet<>();
        boolean came = StoreRun.scrollUntil(list, () -> sees(seen, list, "Harbour Week"));
        assertTrue("the campaign came: " + seen, came);
        AppRun.picture(list, "store-tab-campaign-refreshed");
    }

    /** Whether the texts the list has shown so far, now included, hold all of these. */
    private static boolean sees(Set<String> seen, RecyclerView list, String... texts) {
        seen.addAll(StoreRun.texts(list));
        return seen.containsAll(List.of(texts));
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
        Intent next = AppRun.loggedIn(AppRun.launcher(), "reader1", "secret123");
        assertTrue("the login's calls have ended", AppRun.quiet(15000));
        StoreTapToRetryBookAdapterItemBinding[] retry = new StoreTapToRetryBookAdapterItemBinding[1];
        MainActivity main;
        StandInServer.stop();
        try {
            // The main screen makes the store tab as it starts; that first load cannot reach the server.
            main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            main.openUri(NavigationUris.storeNavigation(), null);
            MainActivity shown = main;
            assertTrue("the rows offer tap to retry", AppRun.until(() -> (retry[0] = find(shown.findViewById(R.id.viewPager),
                    StoreTapToRetryBookAdapterItemBinding.class)) != null, 20000));
            AppRun.picture(main.findViewById(R.id.viewPager), "store-tab-retry");
        } finally {
            StandInServer.start();
        }
        assertTrue("the failed load has ended", AppRun.quiet(15000));
        retry[0].retryText.performClick();
        View pager = main.findViewById(R.id.viewPager);
        RecyclerView[] list = new RecyclerView[1];
        Set<String> seen = new LinkedHashSet<>();
        assertTrue("the store's books came: " + seen, AppRun.until(() -> (list[0] = StoreRun.shownList(pager)) != null
                && sees(seen, list[0], "New entry Fiction"), 15000));
        assertTrue("the store came: " + seen, StoreRun.scrollUntil(list[0], () -> sees(seen, list[0], "Harbour Lights 1", "Harbour Week")));
    }

    /** A cell of this binding (a tap-to-retry cell, a campaign's time left) that the window shows with a text. */
    private static <T extends ViewDataBinding> T find(View view, Class<T> type) {
        if (view == null) return null;
        if (type.isInstance(DataBindingUtil.getBinding(view)) && !StoreRun.texts(view).isEmpty()) {
            return type.cast(DataBindingUtil.getBinding(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The banner slider the window shows with a banner's picture, or null. */
    private static NewStoreBannerAdapterItemBinding banner(View view) {
        if (DataBindingUtil.getBinding(view) instanceof NewStoreBannerAdapterItemBinding) {
            NewStoreBannerAdapterItemBinding banner = (NewStoreBannerAdapterItemBinding) DataBindingUtil.getBinding(view);
            ViewPager pager = banner.bannerView.findViewById(R.id.view_pager);
            ImageView picture = AppRun.first(pager, ImageView.class);
            return pager.isShown() && picture != null && picture.getDrawable() != null ? banner : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NewStoreBannerAdapterItemBinding found = banner(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static void shortcuts(View view, List<String> out) {
        ViewDataBinding binding = DataBindingUtil.getBinding(view);
        if (binding instanceof ShortcutCategoryListViewAdapterItemBinding && !StoreRun.texts(view).isEmpty()) {
            out.add(((ShortcutCategoryListViewAdapterItemBinding) binding).nameText.getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shortcuts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
