/*
 * Drives the main screen to the see-all picked comments page and waits until the comment text
 * appears. It takes a picture once the window has settled, then taps the card holding that text
 * and checks that the latest dialog shows the same comment. Text is looked up with
 * BookDetailTest.shows, and the card to tap is found by climbing from the labelled view to its
 * first clickable ancestor.
 */
package com.belroto.meb.detail;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.belroto.meb.AppRun;
import com.belroto.meb.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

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
        // Waits for pending work and then for the layout pass to end, so the picture shows a fully
        // laid-out screen.
        AppRun.quiet(15000);
        AppRun.until(() -> !root.getRootView().isLayoutRequested(), 15000);
        AppRun.picture(root, "picked_comments");
        // A tap on the card opens the comment in full in the picked-comment dialog.
        ShadowDialog.reset();
        cardOf(root, "Could not put it down.").performClick();
        assertTrue("the picked comment dialog shows", AppRun.until(() -> {
            // ShadowDialog.reset above cleared the dialogs recorded earlier, so a non-null latest
            // dialog here was opened after the tap.
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && BookDetailTest.shows(shown.getWindow().getDecorView(), "Could not put it down.");
        }, 15000));
        AppRun.picture(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "picked_comment_dialog");
    }

    /** The clickable card that holds the text. */
    private static View cardOf(View view, String text) {
        View card = AppRun.labelled(view, text);
        // Climbs parent by parent from the labelled view until one has a click listener. It stops
        // with null on reaching a parent that is not a View, such as the view root, so text with
        // no clickable ancestor yields null and the performClick in the test then throws
        // NullPointerException.
        while (card != null && !card.hasOnClickListeners()) {
            card = card.getParent() instanceof View ? (View) card.getParent() : null;
        }
        return card;
    }
}
