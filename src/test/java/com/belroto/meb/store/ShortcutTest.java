/*
 * Customises the store tab's shortcut row through its settings page, calling the page's presenter
 * directly for moves, deletes, colours and saves. The results are checked on the store tab, in the
 * presenter's ids and in the category_shortcut table. withoutComics deletes Comics (id 4) and
 * returns the page; pickComics then picks Comics back through the see-all pages and returns the
 * settings page it lands on, so the two must be called in that order. The other helpers walk view
 * trees and fragment managers to reach shortcut cells and the settings fragment.
 */
package com.belroto.meb.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belroto.meb.AppRun;
import com.belroto.meb.R;
import com.belroto.meb.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import unnamed.CategoryGroupId;
import unnamed.ColorPalette;
import unnamed.ColorShortcutItem;
import unnamed.DatabaseManager;
import unnamed.RouteFactoryKt;
import unnamed.ServiceLocator;
import unnamed.SettingShortcutFragment;
import unnamed.ShortcutCategory;
import unnamed.ShortcutCategoryItem;
import unnamed.ShortcutCategoryListViewAdapterItemBinding;
import unnamed.StoreSettingAddShortcutAdapterItemBinding;
import unnamed.StoreSettingShortcutItem;
import unnamed.StoreTabType;

/** The store's shortcut row customised on its settings page (store:settingshortcut). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShortcutTest {

    @Test
    public void aReorderedShortcutRowIsSavedAndKept() {
        MainActivity main = StoreRun.store();
        List<String> before = new ArrayList<>();
        // names() refills `before` on every poll, so it ends up holding the row as first shown.
        assertTrue("the shortcut row came", AppRun.until(() -> !names(main, before).isEmpty(), 15000));
        main.openUri(RouteFactoryKt.buildSettingShortcutUri(CategoryGroupId.Companion.of(-1), StoreTabType.ALL), null);
        SettingShortcutFragment[] page = new SettingShortcutFragment[1];
        // The page counts as loaded once its presenter lists as many ids as the store tab showed.
        assertTrue("the settings page lists the shortcuts", AppRun.until(() -> (page[0] = find(main.getSupportFragmentManager())) != null
                && page[0].getPresenter().getShortcutIds().size() == before.size(), 15000));
        assertTrue("the settings page has loaded", AppRun.quiet(15000));
        AppRun.picture(main.getWindow().getDecorView(), "store-shortcut-settings");
        // Moves the first shortcut to index 1 and saves.
        page[0].getPresenter().moveItem(0, 1);
        page[0].getPresenter().onClickSaveButton();
        List<String> expected = new ArrayList<>(before);
        // Mirrors the move on the expected names: [A, B, C] becomes [B, A, C].
        expected.add(0, expected.remove(1));
        List<String> stored = new ArrayList<>();
        // stored() reads the table in numeric id order, so the order saved by the page is
        // compared.
        assertTrue("the new order is stored: " + stored, AppRun.until(() -> stored(stored).equals(expected), 15000));
        // After saving, the page's view is either gone or no longer shown.
        assertTrue("the page closed after saving", page[0].getView() == null || !page[0].getView().isShown());
        List<String> shown = new ArrayList<>();
        assertTrue("the store tab shows the new order: " + shown, AppRun.until(() -> names(main, shown).equals(expected), 15000));
    }

    @Test
    public void aCategoryPickedOnTheSeeAllPageIsSavedInItsColourAndShown() {
        MainActivity main = StoreRun.store();
        // Comics is off the row and the settings page is open, so a free slot exists.
        SettingShortcutFragment page = withoutComics(main);
        View[] slot = new View[1];
        // a free slot of the settings page
        assertTrue("a free slot shows", AppRun.until(() -> (slot[0] = find(page.getView(), v -> DataBindingUtil.getBinding(v) instanceof StoreSettingAddShortcutAdapterItemBinding
                && !StoreRun.texts(v).isEmpty())) != null, 15000));
        slot[0].performClick();
        // Clicking the slot leads to the see-all page, where Comics is picked again.
        SettingShortcutFragment back = pickComics(main);
        back.getPresenter().toggleItemSelection(4); // the shortcut menu's "Change color" on Comics
        assertTrue("the other shortcuts show dimmed", AppRun.until(() -> AppRun.shownTexts(back.getView()).contains("Romance")
                && ((View) AppRun.labelled(back.getView(), "Romance").getParent()).getAlpha() < 1, 15000));
        AppRun.picture(back.getView(), "store-shortcut-colour");
        // Applies the palette's COLOR_4 to the selected item, then saves.
        back.getPresenter().onClickColorItem(new ColorShortcutItem(ColorPalette.COLOR_4.getColorHexCode(), false, 4));
        back.getPresenter().onClickSaveButton();
        TextView[] shown = new TextView[1];
        assertTrue("the store tab shows Comics in its colour", AppRun.until(() -> (shown[0] = button(main, "Comics")) != null
                && shown[0].getBackground() instanceof ColorDrawable && ((ColorDrawable) shown[0].getBackground()).getColor() == 0xFFEB5A46, 15000));
    }

    @Test
    public void aCategorySelectedForAShortcutTakesItsPlace() {
        MainActivity main = StoreRun.store();
        SettingShortcutFragment page = withoutComics(main);
        page.showBook(item(page, 1)); // the shortcut menu's "Select category" on Fiction
        // Comics (id 4) takes the slot that Fiction (id 1) held at the front, and the other ids
        // keep their order.
        assertEquals(List.of(4, 2, 3, 5, 6), pickComics(main).getPresenter().getShortcutIds());
    }

    /** The settings page, opened over the store tab, after its menu's Delete took Comics (id 4) off. */
    private static SettingShortcutFragment withoutComics(MainActivity main) {
        List<String> before = new ArrayList<>();
        // Waits for Comics on the store tab and records the row's size for the count check below.
        assertTrue("the shortcut row came", AppRun.until(() -> names(main, before).contains("Comics"), 15000));
        main.openUri(RouteFactoryKt.buildSettingShortcutUri(CategoryGroupId.Companion.of(-1), StoreTabType.ALL), null);
        SettingShortcutFragment[] page = new SettingShortcutFragment[1];
        // The page must be found and must list id 4 before that item can be deleted.
        assertTrue("the settings page lists the shortcuts", AppRun.until(() -> (page[0] = find(main.getSupportFragmentManager())) != null
                && page[0].getPresenter().getShortcutIds().contains(4), 15000));
        assertTrue("the settings page has loaded", AppRun.quiet(15000));
        page[0].getPresenter().deleteShortcutItem(item(page[0], 4));
        // The delete counts as done when the repository holds one shortcut fewer than the tab
        // showed.
        assertTrue("Comics is taken off", AppRun.until(() -> ServiceLocator.INSTANCE.getShortcutRepository().getShortcuts().size() == before.size() - 1, 15000));
        return page[0];
    }

    /** Picks Comics under Cartoon on the see-all shortcut page; the settings page it comes back to. */
    private static SettingShortcutFragment pickComics(MainActivity main) {
        View[] row = new View[1];
        // Cartoon is the group row whose page lists Comics.
        assertTrue("the see-all page lists the groups", AppRun.until(() -> (row[0] = row(main, "Cartoon")) != null, 15000));
        AppRun.picture(main.getWindow().getDecorView(), "store-shortcut-see-all");
        row[0].performClick();
        assertTrue("the group's page lists Comics", AppRun.until(() -> (row[0] = row(main, "Comics")) != null, 15000));
        row[0].performClick();
        // quiet must return true, showing the pick's work has ended before the settings page is
        // looked for.
        assertTrue("the pick is saved and the settings page has loaded", AppRun.quiet(15000));
        SettingShortcutFragment[] page = new SettingShortcutFragment[1];
        // Returning to the settings page is confirmed by id 4 being back in its presenter.
        assertTrue("back on the settings page with Comics", AppRun.until(() -> (page[0] = find(main.getSupportFragmentManager())) != null
                && page[0].getPresenter().getShortcutIds().contains(4), 15000));
        return page[0];
    }

    /**
     * Returns the first adapter item whose index equals id; Optional.get throws
     * NoSuchElementException when there is none.
     */
    private static StoreSettingShortcutItem item(SettingShortcutFragment page, int id) {
        return (StoreSettingShortcutItem) page.getAdapter().getItems().stream()
                .filter(i -> i instanceof StoreSettingShortcutItem && ((StoreSettingShortcutItem) i).getIndex() == id).findFirst().get();
    }

    /** The see-all shortcut page's row of the given name. */
    private static View row(MainActivity main, String name) {
        // Only top-level fragments that have a view are searched; child fragments are not visited.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            View v = f.getView();
            if (v == null) continue;
            View found = find(v, name, ShortcutCategoryItem.class);
            if (found != null) return found;
        }
        return null;
    }

    /** A shortcut button of the given name that the window shows, its item of the given type. */
    private static View find(View view, String name, Class<?> type) {
        // The see-all rows and the store tab's buttons share one binding class, so the item's type
        // tells them apart and the name picks one cell.
        return find(view, v -> {
            ViewDataBinding b = DataBindingUtil.getBinding(v);
            return b instanceof ShortcutCategoryListViewAdapterItemBinding && type.isInstance(((ShortcutCategoryListViewAdapterItemBinding) b).item)
                    && StoreRun.texts(v).contains(name);
        });
    }

    /** The first view under this one (itself included) that is wanted. */
    private static View find(View view, Predicate<View> wanted) {
        // A pre-order depth-first walk, so an outer match wins over any match inside it.
        if (wanted.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) return found;
        }
        return null;
    }

    /** The store tab's shortcut button of the given name. */
    private static TextView button(MainActivity main, String name) {
        View pager = main.findViewById(R.id.viewPager);
        if (pager == null) return null;
        View v = find(pager, name, ShortcutCategory.class);
        // Returns the button's name TextView, whose background the colour test reads.
        return v == null ? null : ((ShortcutCategoryListViewAdapterItemBinding) DataBindingUtil.getBinding(v)).nameText;
    }

    /** The shortcuts kept on the device (category_shortcut), in their order. */
    private static List<String> stored(List<String> out) {
        // The passed list is cleared and refilled, then returned, so a poll reads its latest
        // content.
        out.clear();
        // Casting id to INTEGER orders "10" after "9", which plain text order would not.
        try (Cursor c = DatabaseManager.getInstance().acquire().rawQuery("SELECT name FROM category_shortcut ORDER BY CAST(id AS INTEGER)", null)) {
            while (c.moveToNext()) out.add(c.getString(0));
        } finally {
            DatabaseManager.getInstance().release();
        }
        return out;
    }

    private static SettingShortcutFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SettingShortcutFragment && f.getView() != null) return (SettingShortcutFragment) f;
            // Only added fragments are searched inside, through their child managers, and the
            // first match depth-first is returned.
            SettingShortcutFragment inner = f.isAdded() ? find(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The names of the shortcut buttons that the store tab shows. */
    private static List<String> names(MainActivity main, List<String> out) {
        out.clear();
        View pager = main.findViewById(R.id.viewPager);
        if (pager != null) {
            collect(pager, out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Only shortcut cells that have a text are collected, in tree order, which is the order of
        // the row.
        if (DataBindingUtil.getBinding(view) instanceof ShortcutCategoryListViewAdapterItemBinding && !StoreRun.texts(view).isEmpty()) {
            out.add(((ShortcutCategoryListViewAdapterItemBinding) DataBindingUtil.getBinding(view)).nameText.getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
}
