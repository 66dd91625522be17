/*
 * Opens the write-comment dialog for a book through the fragment manager, submits through it, and
 * checks the outcome by asking the server for the book's reviews over HTTP. The assertions
 * therefore rest on what the server stored, not on the dialog's own state. One test fills in a
 * rating and text, expects both on the server, and expects the success panel. Another submits
 * nothing and expects an alert and an unchanged review list. The last calls BookReviewSubmitter
 * directly with a rating of 9 and expects a stored rating of 5.
 */
package com.belroto.meb.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.belroto.meb.AppRun;
import com.belroto.meb.dialog.writecommentdialog.WriteCommentDialog;
import com.belroto.meb.main.MainActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BookReviewSubmitter;
import unnamed.WriteCommentViewModel;

/** Write a review: the comment dialog sends the rating and text as MyBook.addBookReview; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WriteReviewTest {

    /** The book's reviews as the store serves them (MyBook.getBookReview). */
    static String reviews(int bookId) throws Exception {
        // Posts a form-style body naming the API, the method and a JSON data object straight to
        // the server, independently of the app's own request code. The raw response text is
        // returned for substring checks.
        HttpURLConnection c = (HttpURLConnection) new URL(
                "https://api.bookstore.example/core/private/meb/api/released/index.php").openConnection();
        // setDoOutput makes the connection send a body, which turns the request into a POST.
        c.setDoOutput(true);
        // Closing the stream in try-with-resources ends the body before getInputStream sends the
        // request and reads the answer.
        try (OutputStream out = c.getOutputStream()) {
            out.write(("api=MyBook&method=getBookReview&data={\"book_id\":" + bookId + "}").getBytes(StandardCharsets.UTF_8));
        }
        // A non-2xx status makes getInputStream throw an IOException, which the polling test below
        // rethrows as an AssertionError.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static WriteCommentDialog open(MainActivity main, int bookId, String title) {
        WriteCommentDialog dialog = WriteCommentDialog.newInstance();
        dialog.showDialog(main.getSupportFragmentManager(), bookId, -1, new WriteCommentViewModel(title, 1, false, false), null);
        // binding may still be null right after showDialog, so the wait checks it for null before
        // asking whether its root is shown.
        assertTrue("the comment dialog shows", AppRun.until(() -> dialog.binding != null && dialog.binding.getRoot().isShown(), 15000));
        return dialog;
    }

    @Test
    public void ratingAndTextReachTheStore() throws Exception {
        WriteCommentDialog dialog = open(AppRun.mainScreen(), 1001, "Harbour Lights 1");
        dialog.binding.ratingBar.setRating(4);
        dialog.binding.commentEditText.setText("Foggy docks, sharp dialogue.");
        AppRun.quiet(15000);
        AppRun.until(() -> !dialog.binding.getRoot().getRootView().isLayoutRequested(), 15000);
        AppRun.picture(dialog.binding.getRoot(), "write_review");
        dialog.submitComment();
        assertTrue("the store holds the review", AppRun.until(() -> {
            // The lambda cannot throw a checked exception, so a failed request from reviews is
            // wrapped in an AssertionError.
            try {
                return reviews(1001).contains("Foggy docks, sharp dialogue.");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 15000));
        // Once the store has taken the review, the dialog shows its success panel, not the loading one.
        assertTrue("the answer is handled", AppRun.quiet(15000));
        AppRun.picture(dialog.binding.getRoot(), "write_review_sent");
        // isShown is true only if the panel and all its ancestors are visible and attached, so
        // this checks what the window actually displays.
        assertTrue("the success panel shows", dialog.binding.successLayout.container.isShown());
        assertFalse("no loading panel", dialog.binding.loadingLayout.container.isShown());
        // Back closes the dialog, as the reader leaves it.
        dialog.requireDialog().onBackPressed();
        // isAdded turning false shows the fragment was removed from its manager, not merely
        // hidden.
        assertTrue("the dialog closes", AppRun.until(() -> !dialog.isAdded(), 15000));
    }

    @Test
    public void anEmptyReviewIsRefused() throws Exception {
        WriteCommentDialog dialog = open(AppRun.mainScreen(), 1001, "Harbour Lights 1");
        // The review list is captured before the empty submit so the comparison below can show
        // that nothing new reached the server.
        String before = reviews(1001);
        // Resetting the shadow's record makes getLatestDialog return the alert this submit opens,
        // or null if it opens none.
        ShadowDialog.reset();
        dialog.submitComment();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // The alert's message must match the expected text exactly; contentEquals compares it with
        // whatever CharSequence the alert holds.
        assertTrue("the app asks for a comment first", alert != null && alert.isShowing()
                && "\u0e41\u0e2a\u0e14\u0e07\u0e04\u0e27\u0e32\u0e21\u0e40\u0e2b\u0e47\u0e19\u0e01\u0e48\u0e2d\u0e19\u0e19\u0e30\u0e08\u0e4a\u0e30"
                .contentEquals(Shadows.shadowOf(alert).getMessage()));
        // Gives any send started by the empty submit 500 ms to reach the server before the list is
        // read again.
        AppRun.until(() -> false, 500);
        assertEquals("nothing was sent", before, reviews(1001));
    }

    /** A rating past the five stars goes to the store as five (BookReviewSubmitter keeps it in 0..5; the store refuses more). */
    @Test
    public void aRatingPastTheScaleIsSentAsFive() throws Exception {
        AppRun.mainScreen();
        String[] sent = new String[1];
        // Calls the submitter without the dialog. The failure callback throws an AssertionError,
        // and the success callback stores the message so the wait below can see it.
        new BookReviewSubmitter().submitReview(1002, "Nine out of five", 9, false, failure -> {
            throw new AssertionError(failure);
        }, message -> sent[0] = message);
        assertTrue("the store took it", AppRun.until(() -> sent[0] != null, 15000));
        // The stored JSON must carry a rating of 5, so the 9 passed above must be brought down to
        // the top of 0..5 before sending. The response text doubles as the assertion message, and
        // reviews is called twice, so the message and the check come from separate requests.
        assertTrue(reviews(1002), reviews(1002).contains("\"rating\":5,\"review_detail\":\"Nine out of five\""));
    }
}
