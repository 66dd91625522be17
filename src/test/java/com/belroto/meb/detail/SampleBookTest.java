package com.belroto.meb.detail;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.belroto.meb.AppRun;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import unnamed.BookDetailArgs;
import unnamed.FragmentBookDetailRootLayoutBinding;
import unnamed.NavigationUrisKt;
import unnamed.ServiceLocator;

/** Free sample: the detail page's sample action asks the store's getSampleBook and the sample lands on the shelf. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SampleBookTest {

    /** A new process starts with no shelf in memory; this JVM's next test must too. */
    @After
    public void forgetShelf() {
        ServiceLocator.getMyBookManager().clear();
    }

    @Test
    public void sampleActionPutsTheSampleOnTheShelf() {
        MainActivity main = AppRun.mainScreen();
        IBookDetailPresenter detail = openDetail(main, 1002, "Harbour Lights 2");
        detail.onClickGetSampleButton();
        assertTrue("the sample is on the shelf", AppRun.until(() -> ServiceLocator.getMyBookManager().getBook(1002) != null
                && ServiceLocator.getMyBookManager().getBook(1002).getIsSample(), 15000));
    }

    /** Opens the book's detail page as a store cell does and returns the presenter its views call. */
    public static IBookDetailPresenter openDetail(MainActivity main, int bookId, String title) {
        main.openUri(NavigationUrisKt.createBookDetailPagerUri(BookDetailArgs.create(bookId)), null);
        View root = main.getWindow().getDecorView();
        assertTrue("the detail page shows", AppRun.until(() -> BookDetailTest.shows(root, title), 15000));
        return page(root).presenter;
    }

    private static FragmentBookDetailRootLayoutBinding page(View view) {
        if (DataBindingUtil.getBinding(view) instanceof FragmentBookDetailRootLayoutBinding && view.isShown()) {
            return DataBindingUtil.getBinding(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                FragmentBookDetailRootLayoutBinding found = page(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
