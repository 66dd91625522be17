package com.belroto.meb.detail;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belroto.meb.AppRun;
import com.belroto.meb.R;
import com.belroto.meb.commerce.CoinCheckoutTest;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.search.StoreSearchInitialData;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;
import com.belroto.meb.view.BaseViewPager2Adapter;
import com.belroto.meb.view.BindableRecyclerViewAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import unnamed.BookDetailArgs;
import unnamed.BookDetailViewPagerFragment;
import unnamed.BookListItem;
import unnamed.CommentItemViewModel;
import unnamed.GlobalState;
import unnamed.NavigationUrisKt;
import unnamed.PickedCommentItem;
import unnamed.RouteFactoryKt;
import unnamed.ServiceLocator;

/** View book detail: meb:pager_detail from the main screen, filled from the store's getBookDetails2. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookDetailTest {

    @Test
    public void detailPageShowsTheBookFromTheStore() {
        MainActivity main = AppRun.mainScreen();
        main.openUri(NavigationUrisKt.createBookDetailPagerUri(BookDetailArgs.create(1004)), null);
        View root = main.getWindow().getDecorView();
        assertTrue("the detail page shows the store's title and author",
                AppRun.until(() -> shows(root, "The Orchard Year") && shows(root, "Tomas Reyes"), 15000));
        RecyclerView rows = root.findViewById(R.id.recyclerview);
        assertTrue("the detail rows are filled", AppRun.until(() -> rows.getAdapter() != null
                && rows.getAdapter().getItemCount() > 1, 15000));
        AppRun.quiet(15000);
        AppRun.until(() -> !root.getRootView().isLayoutRequested(), 15000);
        AppRun.picture(root, "detail_top");
        // Scrolled on, as a user would: the description and the book's details.
        rows.smoothScrollBy(0, 300);
        assertTrue("the description and details show", AppRun.until(() -> shows(rows, "Four seasons on a family farm.")
                && shows(rows, "2023-11-20"), 15000));
        AppRun.quiet(15000);
        AppRun.until(() -> !root.getRootView().isLayoutRequested(), 15000);
        AppRun.picture(root, "detail_scrolled");
        // The scroll loaded the book's comments; on to the reader's comment: its rating, date and text.
        scrollToRow(root, rows, CommentItemViewModel.class, "the comment", "Gentle and warm.", "detail_comments");
    }

    /** Scrolling past the first row loads the book's picked comment, shown below the comment box. */
    @Test
    public void pickedCommentShowsOnceTheFirstRowIsPassed() {
        MainActivity main = AppRun.mainScreen();
        main.openUri(NavigationUrisKt.createBookDetailPagerUri(BookDetailArgs.create(1001)), null);
        View root = main.getWindow().getDecorView();
        assertTrue("the detail page shows the book", AppRun.until(() -> shows(root, "Harbour Lights 1"), 15000));
        RecyclerView rows = root.findViewById(R.id.recyclerview);
        assertTrue("the detail rows are filled", AppRun.until(() -> rows.getAdapter().getItemCount() > 1, 15000));
        // The user scrolls past the first row (the list's scroll listener tells the presenter), then on to the
        // picked comment below the comment box.
        rows.smoothScrollBy(0, 200);
        scrollToRow(root, rows, PickedCommentItem.class, "the picked comment", "Could not put it down.", "detail_picked_comment");
    }

    /**
     * reader1's Letters to the Coast, on the shelf and not downloaded, on mobile data only: Open on its book page asks
     * first (the mobile data warning), and the warning's download-setting answer opens the settings tab (its list's top, as
     * the shelf's answer does).
     */
    @Test
    public void openOnMobileDataAsksAndItsSettingAnswerOpensTheSettings() {
        MainActivity main = AppRun.mainScreen();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), cellular);
        assertTrue("reader1's shelf is synced", CoinCheckoutTest.sync(1005));
        // The stand-in's files are a few KB; the shelf's record of this one says 60 MB, above the warning's 50 MB.
        AppRun.quiet(15000);
        GlobalState.dbHelper.getWritableDatabase().execSQL(
                "UPDATE mybooks SET book_file_size = ? WHERE book_id = ?", new Object[]{60 << 20, 1005});
        ServiceLocator.getMyBookManager().updateBookMapForBookId(1005, book -> kotlin.Unit.INSTANCE, book -> kotlin.Unit.INSTANCE);
        View root = main.getWindow().getDecorView();
        IBookDetailPresenter detail = SampleBookTest.openDetail(main, 1005, "Letters to the Coast");
        assertTrue("its page shows", AppRun.until(() -> shows(root, "Ines Valen"), 15000));
        AppRun.quiet(15000);
        AppRun.picture(root, "detail-open-mobile-data");
        detail.onClickBuyButton();
        View[] setting = new View[1];
        assertTrue("the mobile data warning shows", AppRun.until(() -> (setting[0] = CoinCheckoutTest.view(main, R.id.mobileDataWarningSetting)) != null, 15000));
        AppRun.picture(setting[0], "detail-open-mobile-data-warning");
        setting[0].performClick();
        assertTrue("the settings tab's list shows", AppRun.until(() -> shows(root, "Sync my shelf") && shows(root, "Log out"), 15000));
        AppRun.picture(root, "detail-open-mobile-data-settings");
    }

    /**
     * Waits for the page to load a row of the type, scrolls to it as a user would, and once the row shows the text,
     * takes the page's picture.
     */
    private static void scrollToRow(View root, RecyclerView rows, Class<?> type, String what, String text, String picture) {
        int[] row = new int[]{-1};
        assertTrue(what + " is loaded", AppRun.until(() -> {
            List<?> items = ((BindableRecyclerViewAdapter) rows.getAdapter()).getItems();
            for (int i = 0; i < items.size(); i++) {
                if (type.isInstance(items.get(i))) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        }, 15000));
        rows.smoothScrollToPosition(row[0]);
        assertTrue(what + " shows", AppRun.until(() -> shows(rows, text), 15000));
        AppRun.quiet(15000);
        AppRun.until(() -> !root.getRootView().isLayoutRequested(), 15000);
        AppRun.picture(root, picture);
    }

    /** A search result opens the pager over all the results; paging on shows the next result's book. */
    @Test
    public void pagerPagesFromASearchResultToTheNext() {
        MainActivity main = AppRun.mainScreen();
        main.openUri(RouteFactoryKt.buildMainSearchUri(new StoreSearchInitialData("all", "", false, false, null, 0)), null);
        AppRun.until(() -> false, 300);
        EditText box = AppRun.first(main.getWindow().getDecorView(), EditText.class);
        box.setText("Harbour");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = ((View) box.getParent()).findViewById(R.id.recyclerView);
        assertTrue("results came", AppRun.until(() -> list.getAdapter().getItemCount() >= 4, 15000));
        // The second result, tapped on its cover once it shows.
        List<?> results = ((BindableRecyclerViewAdapter) list.getAdapter()).getItems();
        int tapped = -1;
        for (int i = 0, books = 0; tapped < 0; i++) {
            if (results.get(i) instanceof BookListItem && books++ == 1) {
                tapped = i;
            }
        }
        Integer bookId = ((BookListItem) results.get(tapped)).getBookId();
        int position = tapped;
        assertTrue("the result shows", AppRun.until(() -> list.findViewHolderForAdapterPosition(position) != null
                && shows(list.findViewHolderForAdapterPosition(position).itemView, ((BookListItem) results.get(position)).getName()), 15000));
        cover(list.findViewHolderForAdapterPosition(tapped).itemView).performClick();
        Fragment[] pager = new Fragment[1];
        assertTrue("the pager opened", AppRun.until(() -> (pager[0] = find(main.getSupportFragmentManager())) != null
                && pager[0].getView() != null, 15000));
        ViewPager2 pages = AppRun.first(pager[0].getView(), ViewPager2.class);
        assertTrue("it holds every result", AppRun.until(() -> pages.getAdapter().getItemCount() >= 4, 15000));
        List<?> books = ((BaseViewPager2Adapter) pages.getAdapter()).getItemList();
        assertTrue("the pager opens on the tapped result", AppRun.until(() ->
                bookId.equals(((BookListItem) books.get(pages.getCurrentItem())).getBookId()), 3000));
        int next = pages.getCurrentItem() + 1;
        pages.setCurrentItem(next, false);
        String title = ((BookListItem) books.get(next)).getName();
        assertTrue("the next page shows " + title, AppRun.until(() -> {
            Fragment page = pager[0].getChildFragmentManager().findFragmentByTag("f" + pages.getAdapter().getItemId(next));
            return pages.getCurrentItem() == next && page != null && page.getView() != null && shows(page.getView(), title);
        }, 15000));
    }

    /** The cell's cover (its one clickable view that is no text or button), or the cell. */
    private static View cover(View view) {
        if (view.hasOnClickListeners() && !(view instanceof TextView)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = cover(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Fragment find(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            Fragment inner = f instanceof BookDetailViewPagerFragment ? f : f.isAdded() ? find(f.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The text is among those the window shows under the view. */
    public static boolean shows(View view, String text) {
        return AppRun.shownTexts(view).contains(text);
    }
}
