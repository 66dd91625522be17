/*
 * Opens the store's search page with an all-type initial query and types a keyword. It then opens
 * the advanced search page, and from there the content type page. There it taps the audio books
 * row and confirms. The test then checks that the result list shows the audio book but not a
 * non-audio title, and that the fragment back stack has emptied. Pages are found among the
 * activity's fragments and reached through their data bindings.
 */
package com.belroto.meb.store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.search.StoreSearchInitialData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AdvanceSearchBinding;
import unnamed.AdvanceSearchContentTypeBinding;
import unnamed.AdvanceSearchFragment;
import unnamed.AdvanceSearchSelectContentTypeFragment;
import unnamed.FragmentAdvanceSearchBinding;
import unnamed.RouteFactoryKt;
import unnamed.StoreSearchBinding;

/** The store search's advanced search pages, opened from the search page's filter. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdvanceSearchTest {

    /** Advanced search from the search page: picking "Audio books" as content type narrows the typed keyword's books. */
    @Test
    public void theAdvancedSearchsContentTypeNarrowsTheResults() {
        MainActivity main = StoreRun.store();
        main.openUri(RouteFactoryKt.buildMainSearchUri(new StoreSearchInitialData("all", "", false, false, null, 0)), null);
        // The condition never holds, so this waits the whole 300 ms before the search page's views
        // are read.
        AppRun.until(() -> false, 300);
        EditText box = AppRun.first(main.getWindow().getDecorView(), EditText.class);
        // The binding is looked up on the text box's parent, the view that the search layout's
        // binding is taken to be attached to.
        StoreSearchBinding search = DataBindingUtil.getBinding((View) box.getParent());
        RecyclerView list = search.recyclerView;
        box.setText("Harbour");
        search.mAdvanceFilterContainer.performClick();
        FragmentAdvanceSearchBinding advance = DataBindingUtil.getBinding(page(main, AdvanceSearchFragment.class));
        // Exactly one shown text is expected in the content type row before the page is used.
        assertTrue("the content type row shows", AppRun.until(() -> AppRun.shownTexts(advance.contentTypeText).size() == 1, 15000));
        AppRun.quiet(15000);
        // Pending calls must end and no layout may still be requested on the window's root before
        // the picture is taken.
        AppRun.until(() -> !advance.getRoot().getRootView().isLayoutRequested(), 15000);
        AppRun.picture(advance.getRoot(), "advance_search");
        advance.contentTypeText.performClick();
        AdvanceSearchBinding types = DataBindingUtil.getBinding(page(main, AdvanceSearchSelectContentTypeFragment.class));
        assertTrue("the content types show", AppRun.until(() -> AppRun.shownTexts(types.recyclerView).contains("Audio books"), 15000));
        AppRun.quiet(15000);
        AppRun.until(() -> !types.getRoot().getRootView().isLayoutRequested(), 15000);
        AppRun.picture(types.getRoot(), "advance_search_content_type");
        // Only the list's current children are checked. Each one whose texts include the label has
        // its binding's clickable layout tapped.
        for (int i = 0; i < types.recyclerView.getChildCount(); i++) {
            if (AppRun.shownTexts(types.recyclerView.getChildAt(i)).contains("Audio books")) {
                ((AdvanceSearchContentTypeBinding) DataBindingUtil.getBinding(types.recyclerView.getChildAt(i))).clickableLayout.performClick();
            }
        }
        types.contentTypeButton.performClick();
        List<String>[] shown = new List[1];
        // Each poll stores the texts it read, so the assert below checks and reports the same
        // texts the wait last saw.
        assertTrue("the audio book came", AppRun.until(() -> (shown[0] = AppRun.shownTexts(list)).contains("Voices of the Harbour"), 15000));
        assertFalse(shown[0].toString(), shown[0].contains("Harbour Lights 3"));
        // Zero back stack entries means the advanced pages were popped after the confirm.
        assertTrue("the advanced pages closed", AppRun.until(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 0, 15000));
    }

    /** The view of the advanced search page of that type once the activity shows it over the tabs. */
    private static View page(MainActivity main, Class<?> type) {
        View[] view = new View[1];
        // Each poll scans all the activity's fragments, and the last one of that type with a view
        // wins. After 3000 ms without one, the result is null.
        AppRun.until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) view[0] = f.getView();
            }
            return view[0] != null;
        }, 3000);
        return view[0];
    }
}
