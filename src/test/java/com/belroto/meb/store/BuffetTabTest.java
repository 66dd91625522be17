package com.belroto.meb.store;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belroto.meb.AppRun;
import com.belroto.meb.R;
import com.belroto.meb.main.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import unnamed.NavigationUris;
import unnamed.StoreBuffetFragment;
import unnamed.StoreMainFragment;
import unnamed.ToolbarTabFragment;

/** The store's buffet tab (its sixth) lists the server's buffets; its Subscribe button opens the buffet periods. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuffetTabTest {

    @Test
    public void theBuffetTabListsTheServersBuffets() {
        MainActivity main = StoreRun.store();
        shownBuffetTab(main);
        AppRun.picture(main.getWindow().getDecorView(), "store-buffet-tab");
    }

    /** The buffet's Subscribe button opens the buffet periods dialog (the buy flow's bundle list). */
    @Test
    public void theSubscribeButtonOpensTheBuffetPeriods() {
        MainActivity main = StoreRun.store();
        View subscribe = AppRun.labelled(shownBuffetTab(main).getView(), main.getString(R.string.store_buffet_subscribe));
        assertTrue("the Subscribe button shows", subscribe != null && !StoreRun.texts(subscribe).isEmpty());
        AppRun.picture(subscribe, "store-buffet-subscribe");
        ShadowDialog.reset();
        subscribe.performClick();
        String title = main.getString(R.string.dialog_title_select_subscription_package);
        assertTrue("the buffet periods dialog shows the stand-in's period at its price", AppRun.until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && StoreRun.texts(dialog.getWindow().getDecorView()).containsAll(List.of(title, "30 วัน : 99 บาท"));
        }, 15000));
        AppRun.picture(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "store-buffet-periods");
    }

    /** The server is gone as the buffet tab loads: the tab tells that its buffet list could not be fetched. */
    @Test
    public void aFailedBuffetLoadIsTold() {
        Intent next = AppRun.loggedIn(AppRun.launcher(), "reader1", "secret123");
        assertTrue("the login's calls have ended", AppRun.quiet(15000));
        ShadowDialog.reset();
        StandInServer.stop();
        try {
            // The main screen makes the store's tabs as it starts, the buffet tab too; its first load cannot reach the server.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            main.openUri(NavigationUris.storeNavigation(), null);
            storeTabs(main).tabLayout.getTabAt(5).select();
            Dialog[] told = new Dialog[1];
            assertTrue("the buffet list's failure shows", AppRun.until(() -> {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing() && StoreRun.texts(dialog.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("store_bundle: "))) {
                        told[0] = dialog;
                    }
                }
                return told[0] != null;
            }, 20000));
            AppRun.picture(told[0].getWindow().getDecorView(), "store-buffet-error");
        } finally {
            StandInServer.start();
        }
    }

    /** Opens the store's buffet tab (its sixth) and waits until its page shows the server's buffet, settled in the window. */
    private static StoreBuffetFragment shownBuffetTab(MainActivity main) {
        ToolbarTabFragment store = storeTabs(main);
        store.tabLayout.getTabAt(5).select();
        List<String>[] shown = new List[1];
        boolean came = AppRun.until(() -> {
            StoreRun.frame(main.getWindow().getDecorView());
            StoreBuffetFragment tab = find(store.getChildFragmentManager(), StoreBuffetFragment.class);
            return tab != null && tab.getView() != null && (shown[0] = StoreRun.texts(tab.getView())).contains("Comics Buffet");
        }, 15000);
        assertTrue("the buffet came: " + shown[0], came);
        Rect page = new Rect();
        assertTrue("the buffet tab's page settled", AppRun.until(() -> {
            StoreRun.frame(main.getWindow().getDecorView());
            return find(store.getChildFragmentManager(), StoreBuffetFragment.class).getView().getGlobalVisibleRect(page) && page.left == 0;
        }, 15000));
        return find(store.getChildFragmentManager(), StoreBuffetFragment.class);
    }

    /** The store's tab pager once its six tabs show. */
    private static ToolbarTabFragment storeTabs(MainActivity main) {
        ToolbarTabFragment[] store = new ToolbarTabFragment[1];
        assertTrue("the store's six tabs show", AppRun.until(() -> (store[0] = find(main.getSupportFragmentManager(), ToolbarTabFragment.class)) != null
                && store[0].tabLayout.getTabCount() == 6, 15000));
        return store[0];
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            // the store's tab pager (StoreMainFragment or its StoreTabRoot), not the shelf's
            if (type.isInstance(f) && f.getView() != null && (type != ToolbarTabFragment.class
                    || f.getClass().getName().startsWith(StoreMainFragment.class.getName()))) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }
}
