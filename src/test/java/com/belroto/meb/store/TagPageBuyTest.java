/*
 * Opens reader1's store, goes to the genre-tag search page for "detective", scrolls its list until
 * the cell of book 1009 shows a buy button, taps that button and waits for the store's answer in a
 * dialog. The tag page and the cell are found by walking the fragment tree from the activity's
 * fragment manager down through each added fragment's child manager, then the view tree under the
 * tag fragment. One-element arrays carry what the waiting lambdas find back out, since a lambda
 * can only capture effectively final locals.
 */
package com.belroto.meb.store;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.search.SearchTagInitialData;
import com.belroto.meb.search.StoreSearchInitialData;
import com.belroto.meb.search.searchtag.StoreSearchTagFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BookCellItemBinding;
import unnamed.RouteFactoryKt;

/** Buying from a genre-tag list: the buy flow's dialogs show on the tag page (it hands itself to its BuyBookView). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TagPageBuyTest {

    @Test
    public void buyingFromAGenreTagListShowsTheStoresAnswer() {
        MainActivity main = StoreRun.store();
        // The search route is built from initial data naming the "tag" search with tag 1,
        // "detective", so the page opens on that tag's list.
        main.openUri(RouteFactoryKt.buildMainSearchUri(new StoreSearchInitialData("tag", "", false, false,
                new SearchTagInitialData(1, "detective"), 0)), null);
        BookCellItemBinding[] cell = new BookCellItemBinding[1];
        // Voices of the Harbour (audio) is by the author of Harbour Lights 1 on reader1's shelf, in its category.
        RecyclerView[] list = new RecyclerView[1];
        // 15000 is the wait in milliseconds; list[0] is set on each try, so after success it holds
        // the tag fragment's list.
        assertTrue("the tag page came", AppRun.until(() -> (list[0] = tagList(main.getSupportFragmentManager())) != null, 15000));
        // scrollUntil tries the lookup before each half-page scroll, so a cell already in view is
        // found without scrolling.
        assertTrue("the tag page lists the audiobook", StoreRun.scrollUntil(list[0], () -> (cell[0] = cell(main.getSupportFragmentManager(), 1009)) != null));
        AppRun.picture(main.getWindow().getDecorView(), "store-tag-page");
        // Clearing the recorded dialogs makes getLatestDialog below return only a dialog opened by
        // this tap.
        ShadowDialog.reset();
        cell[0].mActionButton.performClick();
        List<String>[] shown = new List[1];
        // shown[0] is filled inside the wait, so the failure message carries the last texts read,
        // or null if no dialog showed.
        assertTrue("the tag page shows the store's answer: " + shown[0], AppRun.until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && (shown[0] = StoreRun.texts(dialog.getWindow().getDecorView())).contains("Book purchase failed");
        }, 15000));
        // A cash buy reads the store's similar-book answer as a book already had (the similar-book dialog is the coin checkout's).
        assertTrue(shown[0].toString(), shown[0].contains("You already have this book"));
    }

    /**
     * Depth-first: a tag fragment with a view yields its first RecyclerView; any other added
     * fragment, or a tag fragment without a view yet, is searched through its child fragments;
     * fragments not added are skipped.
     */
    private static RecyclerView tagList(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            RecyclerView found = f instanceof StoreSearchTagFragment && f.getView() != null ? AppRun.first(f.getView(), RecyclerView.class)
                    : f.isAdded() ? tagList(f.getChildFragmentManager()) : null;
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Same walk as tagList, but it looks for the bound cell of one book id under the tag
     * fragment's view.
     */
    private static BookCellItemBinding cell(FragmentManager fm, int bookId) {
        for (Fragment f : fm.getFragments()) {
            BookCellItemBinding found = f instanceof StoreSearchTagFragment && f.getView() != null ? find(f.getView(), bookId)
                    : f.isAdded() ? cell(f.getChildFragmentManager(), bookId) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The cell of the book, when the window shows its buy button. */
    private static BookCellItemBinding find(View view, int bookId) {
        // getBinding returns a binding only for a view that is a binding's root, so only cell
        // roots pass this check.
        if (DataBindingUtil.getBinding(view) instanceof BookCellItemBinding) {
            BookCellItemBinding binding = (BookCellItemBinding) DataBindingUtil.getBinding(view);
            // A cell whose button shows no text on the window is passed over, so the click in the
            // test lands on a visible button.
            if (binding.item != null && binding.item.getBook().getBookId() == bookId && !StoreRun.texts(binding.mActionButton).isEmpty()) return binding;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            BookCellItemBinding found = find(((ViewGroup) view).getChildAt(i), bookId);
            if (found != null) return found;
        }
        return null;
    }
}
