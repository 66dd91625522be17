/*
 * Checks, under Robolectric, that re-downloading a shelf book makes the shelf's download bar
 * appear, and that the bar opens a page listing just that book. Back must return to the shelf
 * tab's own page with both books listed. The private downloads helper walks the window's view tree
 * and gathers the book names from download rows.
 */
package com.belroto.meb.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.R;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.view.BindableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.DownloadItemViewModel;

/** The download list: a book the shelf is downloading shows on the page the shelf's download bar opens (in the main screen). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadListTest {

    @Test
    public void theShelfsDownloadBarOpensTheListOfDownloads() {
        MainActivity main = AppRun.mainScreen();
        RecyclerView shelf = ShelfRows.synced(main);
        // the book's menu (long press): re download
        ShadowAlertDialog.reset();
        // A long press on the book's row opens its menu as an AlertDialog.
        shelf.findViewHolderForAdapterPosition(ShelfRows.titles(shelf).indexOf("Letters to the Coast")).itemView.performLongClick();
        AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The item is chosen by the position of its label among the menu items.
        Shadows.shadowOf(menu).clickOnItem(Arrays.asList(Shadows.shadowOf(menu).getItems()).indexOf("re download"));
        TextView bar = main.findViewById(R.id.downloadBar);
        // The download bar shows once a download is under way.
        assertTrue("the shelf shows its download bar", AppRun.until(bar::isShown, 15000));

        bar.performClick();
        List<String> listed = new ArrayList<>();
        // Each poll clears the list and rescans, so listed holds only the rows found by the last
        // scan.
        AppRun.until(() -> {
            listed.clear();
            listed.addAll(downloads(main.getWindow().getDecorView()));
            return listed.contains("Letters to the Coast");
        }, 15000);
        AppRun.picture(main.getWindow().getDecorView(), "download_list");
        // Exactly one row, the book being downloaded.
        assertEquals(List.of("Letters to the Coast"), listed);
        // back: the shelf tab's own page lists the books again
        main.onBackPressed();
        // Back must leave no download rows, with the first list in the window being a shelf that
        // shows both books.
        assertTrue("My shelf is back", AppRun.until(() -> downloads(main.getWindow().getDecorView()).isEmpty()
                && AppRun.first(main.getWindow().getDecorView(), RecyclerView.class) != null
                && ShelfRows.titles(AppRun.first(main.getWindow().getDecorView(), RecyclerView.class))
                        .containsAll(List.of("Letters to the Coast", "Harbour Lights 1")), 15000));
    }

    /** The book names of the download rows the window shows under the view. */
    private static List<String> downloads(View view) {
        List<String> names = new ArrayList<>();
        // A download list adds its rows and is not searched further. Any other group, including a
        // RecyclerView with a different adapter, has its children scanned.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof BindableRecyclerViewAdapter) {
            names.addAll(ShelfRows.shown((RecyclerView) view, ((BindableRecyclerViewAdapter) ((RecyclerView) view).getAdapter()).getItems(),
                    DownloadItemViewModel.class, DownloadItemViewModel::getBookName));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                names.addAll(downloads(((ViewGroup) view).getChildAt(i)));
            }
        }
        return names;
    }
}
