package com.belroto.meb.detail;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belroto.meb.AppRun;
import com.belroto.meb.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import unnamed.Navigator;

/** The picked comments "see all" page (meb:see_all_picked_comment_page in the toolbar host) lists the store's picked comments. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickedCommentsTest {

    @Test
    public void seeAllPickedCommentsListsTheStoresPickedComments() {
        MainActivity main = AppRun.mainScreen();
        Navigator.navigateToSeeAllPickedComment(main);
        View root = main.getWindow().getDecorView();
        assertTrue("the picked comment is listed", AppRun.until(() -> BookDetailTest.shows(root, "Could not put it down."), 15000));
        AppRun.quiet(15000);
        AppRun.until(() -> !root.getRootView().isLayoutRequested(), 15000);
        AppRun.picture(root, "picked_comments");
    }
}
