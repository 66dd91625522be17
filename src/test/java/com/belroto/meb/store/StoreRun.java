package com.belroto.meb.store;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.R;
import com.belroto.meb.main.MainActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;


import org.robolectric.shadows.ShadowLooper;

import unnamed.NavigationUris;

/** Test support for the store and search jobs: reader1 logged in on the store tab, and what a screen shows. */
public final class StoreRun {
    private StoreRun() {
    }

    /** reader1 logged in on the main screen, which opens its store tab. */
    public static MainActivity store() {
        MainActivity main = AppRun.mainScreen();
        main.openUri(NavigationUris.storeNavigation(), null);
        AppRun.until(() -> false, 500);
        return main;
    }

    /** The store tab's list once its rows of new books show (the shortcuts' rows come first). */
    public static RecyclerView rows(MainActivity main) {
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("the store's rows came", AppRun.until(() -> (list[0] = shownList(main.findViewById(R.id.viewPager))) != null
                && texts(list[0]).contains("New entry Fiction"), 15000));
        return list[0];
    }

    /** The texts the window shows under the view. */
    static List<String> texts(View view) {
        return AppRun.shownTexts(view);
    }

    /** The list that scrolls up and down under the view (a tab's page) and that the window shows, or null. */
    public static RecyclerView shownList(View view) {
        if (view == null || !view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getLayoutManager() != null
                && ((RecyclerView) view).getLayoutManager().canScrollVertically()) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Scrolls the list down half a page at a time, as a user would, until what is wanted shows; false when it did not
     * within 80 steps. Each step's scroll runs to its end on the looper's clock, so a loaded machine goes as far.
     */
    public static boolean scrollUntil(RecyclerView list, BooleanSupplier shown) {
        for (int step = 0; step < 80 && !AppRun.until(shown, 500); step++) {
            if (list.canScrollVertically(1)) {
                list.smoothScrollBy(0, list.getHeight() / 2);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
        }
        return shown.getAsBoolean();
    }

    /**
     * Draws the window once, as the screen does each frame: a ViewPager moves to a chosen page as it is drawn
     * (its scroller runs in computeScroll), and the test window draws nothing by itself.
     */
    static void frame(View view) {
        View root = view.getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Types the keyword into the box and presses the keyboard's search key. */
    static void search(EditText box, String keyword) {
        box.setText(keyword);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    }
}
