/*
 * Drives one audiobook session end to end under Robolectric. A free book is opened through
 * Navigator in AUDIO format, the resulting AudioBookActivity is followed, and its fragment's data
 * binding supplies the view model and presenter the test reads and calls. The test starts the
 * player service by hand from the intent the screen queued. It then opens the chapter dialog and
 * taps the first row, writes a bookmark through the presenter and checks it in the mybooks table,
 * and drives the sleep-timer popup until a countdown shows. Each step waits on its own condition
 * and relies on the state earlier steps left.
 */
package com.belroto.meb.readers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.AskbookandroidActivity;
import com.belroto.meb.R;
import com.belroto.meb.audiobook.ui.AudioBookActivity;
import com.belroto.meb.audiobook.ui.AudioBookPresenterImpl;
import com.belroto.meb.audiobook.ui.services.AudioBookService;
import com.belroto.meb.reader.bookmark.model.ReaderBookmarkViewModel;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AudioBookViewModel;
import unnamed.BookLocalStore;
import unnamed.ContentFormat;
import unnamed.FragmentAudioBookBinding;
import unnamed.GlobalState;
import unnamed.Navigator;

/** P11 Play an audiobook: chapters from the server, a chapter played and fetched, a bookmark, the sleep timer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioBookTest {

    @Test
    public void audiobookListsPlaysBookmarksAndSleeps() {
        // Book 1010 is the id used again for navigation, the chapter file path and the bookmark
        // query below.
        AskbookandroidActivity launcher = Shelf.withFreeBook(1010);
        Navigator.navigateToReader(launcher, ContentFormat.AUDIO, 1010, null, null, false, null, null, null);
        // The cast holds only because AUDIO format leads the launcher to start AudioBookActivity.
        AudioBookActivity screen = (AudioBookActivity) AppRun.follow(launcher);
        FragmentManager fragments = screen.getSupportFragmentManager();
        // The fragment tagged "audio" must already have its view, or requireView throws; its
        // binding carries both the view model and the presenter.
        FragmentAudioBookBinding binding = DataBindingUtil.getBinding(fragments.findFragmentByTag("audio").requireView());
        AudioBookViewModel state = (AudioBookViewModel) binding.viewModel;
        AudioBookPresenterImpl presenter = (AudioBookPresenterImpl) binding.presenter;
        // Loading turns false when the chapter request ends, whether or not it succeeded, so the
        // next line checks the failed flag separately.
        assertTrue("the chapters arrive", AppRun.until(() -> !state.getLoading().get(), 15000));
        assertFalse(state.getFailed().get());
        View window = screen.getWindow().getDecorView();
        AppRun.picture(window, "audiobook");
        // The shown texts double as the failure message, so a failed check prints what the screen
        // actually shows.
        assertTrue(AppRun.shownTexts(window).toString(), AppRun.shownTexts(window).contains("Chapter 1 of 2"));

        // The system starts the player service the screen asked for.
        ServiceController<AudioBookService> service = Robolectric.buildService(AudioBookService.class, nextService()).create()
                .startCommand(0, 1);
        // Robolectric records started services instead of running them, so the service is built
        // from the queued intent and given start id 1; after that the shared player is expected to
        // be set to play.
        assertTrue(AudioBookService.Companion.getPlayer().getPlayWhenReady());

        // The chapter list, and a tap on its first chapter.
        binding.chapterButton.performClick();
        // The dialog is added after the click returns, so the tag "TOC Dialog" is waited for
        // before the lookup.
        assertTrue("the chapters are listed", AppRun.until(() -> fragments.findFragmentByTag("TOC Dialog") != null, 15000));
        Fragment toc = fragments.findFragmentByTag("TOC Dialog");
        View list = ((DialogFragment) toc).requireDialog().getWindow().getDecorView();
        assertTrue("both chapters are shown", AppRun.until(() -> AppRun.shownTexts(list).containsAll(List.of("Wake", "Plan")), 15000));
        AppRun.picture(list, "audiobook-chapters");
        RecyclerView rows = toc.requireView().findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition gives null for a row not laid out, so this tap on
        // position 0 relies on the wait for both titles above.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap queues another start of the player service; it goes to the same controller as
        // start id 2, so the existing service instance handles it.
        service.withIntent(nextService()).startCommand(0, 2);
        assertTrue(AppRun.until(() -> AppRun.shownTexts(window).contains("Chapter 1 of 2"), 15000));
        // The expected local file for user reader1, book 1010, chapter 1, format tag mp3meb; its
        // appearance shows the chapter was fetched.
        File chapter = new File(BookLocalStore.Companion.chapterFilePath("reader1", 1010, 1, "mp3meb", 1));
        assertTrue("the chapter's file is fetched", AppRun.until(chapter::exists, 15000));

        // A bookmark at the place played, kept in the book's row.
        presenter.onSelectAllClicked(binding.getRoot(), new ReaderBookmarkViewModel());
        // The bookmark column is read raw and counts only when it holds "sectionId":1, the chapter
        // played; try-with-resources closes the cursor on every poll.
        assertTrue("the bookmark is stored", AppRun.until(() -> {
            try (Cursor row = GlobalState.dbHelper.getReadableDatabase().rawQuery(
                    "SELECT bookmark FROM mybooks WHERE book_id = 1010 AND user_name = 'reader1'", null)) {
                return row.moveToFirst() && row.getString(0) != null && row.getString(0).contains("\"sectionId\":1");
            }
        }, 15000));

        // The sleep timer: 15 minutes picked from the timer's list, counting down beside its button.
        binding.sleepTimerButton.performClick();
        // A one-element array lets the lambda keep the popup it found, because a lambda can
        // capture only effectively final locals.
        PopupWindow[] times = new PopupWindow[1];
        // The latest popup could be an older one, so the wait also needs "15 min" shown in it.
        assertTrue("the sleep times are listed", AppRun.until(() -> (times[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && AppRun.shownTexts(times[0].getContentView()).contains("15 min"), 15000));
        AppRun.picture(times[0].getContentView(), "audiobook-sleep-timer");
        ListView choices = AppRun.first(times[0].getContentView(), ListView.class);
        for (int i = 0; i < choices.getChildCount(); i++) {
            if (AppRun.shownTexts(choices.getChildAt(i)).contains("15 min")) {
                // Only the laid-out children are scanned, so the adapter position is the first
                // visible position plus the child index, e.g. child 2 with first visible 0 is
                // position 2.
                choices.performItemClick(choices.getChildAt(i), choices.getFirstVisiblePosition() + i, 0);
            }
        }
        // After 15 minutes is picked, the countdown reads 15:00 or 14:ss; the pattern 1[45]:\d\d
        // accepts exactly those leading digits.
        assertTrue("the time left is shown", AppRun.until(() -> AppRun.shownTexts(window).stream()
                .anyMatch(text -> text.matches("1[45]:\\d\\d")), 15000));
        // Ending the service's lifecycle runs its onDestroy before the test finishes.
        service.destroy();
    }

    /**
     * getNextStartedService removes the start it returns from Robolectric's record, so each call
     * consumes one queued start and fails if none is left.
     */
    private static Intent nextService() {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the player service is started", next);
        return next;
    }
}
