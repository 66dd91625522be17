package com.belroto.meb.detail;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.R;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.store.bookdetail.BookDetailMainFragment;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import unnamed.BookDetailArgs;
import unnamed.NavigationUrisKt;

/** View book detail: meb:pager_detail from the main screen, filled from the store's getBookDetails2. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BookDetailTest {

    @Test
    public void detailPageShowsTheBookFromTheStore() {
        MainActivity main = AppRun.mainScreen();
        main.openUri(NavigationUrisKt.createBookDetailPagerUri(BookDetailArgs.create(1001)), null);
        View root = main.getWindow().getDecorView();
        assertTrue("the detail page shows the store's title",
                AppRun.until(() -> shows(root, "Harbour Lights 1"), 15000));
        RecyclerView rows = root.findViewById(R.id.recyclerview);
        assertTrue("the detail rows are filled", AppRun.until(() -> rows.getAdapter() != null
                && rows.getAdapter().getItemCount() > 1, 5000));
    }

    /** Scrolling past the first row loads the book's picked comment, shown below the comment box. */
    @Test
    public void pickedCommentShowsOnceTheFirstRowIsPassed() {
        MainActivity main = AppRun.mainScreen();
        main.openUri(NavigationUrisKt.createBookDetailPagerUri(BookDetailArgs.create(1001)), null);
        View root = main.getWindow().getDecorView();
        assertTrue("the detail page shows the book", AppRun.until(() -> shows(root, "Harbour Lights 1"), 15000));
        RecyclerView rows = root.findViewById(R.id.recyclerview);
        assertTrue("the detail rows are filled", AppRun.until(() -> rows.getAdapter().getItemCount() > 1, 5000));
        // what the list's scroll listener calls once the first row is scrolled past
        presenter(rows).onScrollFirstPositionChanged(1);
        assertTrue("the picked comment is shown", AppRun.until(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 720, 20000);
            return shows(rows, "Could not put it down.");
        }, 15000));
    }

    private static IBookDetailPresenter presenter(View page) {
        try {
            Field field = BookDetailMainFragment.class.getDeclaredField("presenter");
            field.setAccessible(true);
            return (IBookDetailPresenter) field.get(FragmentManager.findFragment(page));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
