/*
 * Opens the series page for series id "71" through a series-page URI and waits for an issue title
 * and the description to appear. It then follows the series through the follow dialog. binding()
 * finds the needed data bindings by walking the view tree, first the page's cover binding and then
 * the dialog's. ShadowDialog is reset before the follow button is pressed, so the latest dialog is
 * the one that button opens.
 */
package com.belroto.meb.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.AppRun;
import com.belroto.meb.R;
import com.belroto.meb.business.store.model.cache.CacheValue;
import com.belroto.meb.main.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DetailCoverSerieBinding;
import unnamed.DialogButtonFollowBinding;
import unnamed.PageCache;
import unnamed.RouteFactoryKt;
import unnamed.SearchTargetType;
import unnamed.ServiceLocator;

/** The series page (meb:series_page): a series' issues and description from the server; following the series. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeriesPageTest {

    @Test
    public void theSeriesPageListsItsIssuesAndTheReaderFollowsTheSeries() {
        MainActivity main = StoreRun.store();
        main.openUri(RouteFactoryKt.buildSeriesPageUri("Harbour Lights", CacheValue.Companion.of("71"), PageCache.SERIESID, false), null);
        List<String>[] shown = new List[1];
        // Every poll stores the window's texts, so a timeout message lists what was shown.
        boolean came = AppRun.until(() -> (shown[0] = StoreRun.texts(main.getWindow().getDecorView())).contains("Harbour Lights 2"), 15000);
        assertTrue("the series came: " + shown[0], came);
        assertTrue("its description: " + shown[0], shown[0].contains("A detective walks the docks of a small harbour town."));
        AppRun.picture(main.getWindow().getDecorView(), "store-series-page");

        // After this reset, getLatestDialog can return only a dialog opened by the click below.
        ShadowDialog.reset();
        binding(main.getWindow().getDecorView(), DetailCoverSerieBinding.class).followButton.performClick();
        DialogButtonFollowBinding[] follow = new DialogButtonFollowBinding[1];
        String unfollow = main.getString(R.string.unfollow_text);
        // The wait holds until the dialog has bound its buttons and button 3 does not yet read as
        // unfollow, so the series starts out unfollowed.
        assertTrue("the follow dialog with the reader's follows", AppRun.until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            follow[0] = d == null ? null : binding(d.getWindow().getDecorView(), DialogButtonFollowBinding.class);
            return follow[0] != null && !follow[0].buttons[3].getText().toString().equals(unfollow);
        }, 15000));
        assertTrue("the dialog shows the series", StoreRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Harbour Lights"));
        // Slot 3 of the dialog's parallel names and buttons arrays is the series' row.
        assertEquals("Harbour Lights", follow[0].names[3].getText().toString());
        AppRun.picture(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "store-series-follow");
        follow[0].buttons[3].performClick();
        // The button changing to the unfollow text shows that the follow went through.
        assertTrue("the server took the follow", AppRun.until(() -> follow[0].buttons[3].getText().toString().equals(unfollow), 15000));
        // Once the series is followed, the wish list repository must answer true for series "71".
        assertTrue(ServiceLocator.getWishListRepository().canRenameWishList(SearchTargetType.SERIES, "71"));
    }

    /**
     * A pre-order depth-first walk returns the first binding of the given type, starting with the
     * view itself. It gives null when none matches; for a view that is not a ViewGroup the loop
     * does not run.
     */
    private static <T extends ViewDataBinding> T binding(View view, Class<T> type) {
        ViewDataBinding b = DataBindingUtil.getBinding(view);
        if (type.isInstance(b)) return type.cast(b);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = binding(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
