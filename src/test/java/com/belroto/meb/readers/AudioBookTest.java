package com.belroto.meb.readers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import unnamed.AudioBookViewModel;
import unnamed.BookLocalStore;
import unnamed.ContentFormat;
import unnamed.FragmentAudioBookBinding;
import unnamed.GlobalState;
import unnamed.Navigator;

/** P11 Play an audiobook: chapters from the server, a chapter played and fetched, a bookmark, the sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class AudioBookTest {

    @Test
    public void audiobookListsPlaysBookmarksAndSleeps() {
        AskbookandroidActivity launcher = Shelf.withFreeBook(1010);
        Navigator.navigateToReader(launcher, ContentFormat.AUDIO, 1010, null, null, false, null, null, null);
        AudioBookActivity screen = (AudioBookActivity) AppRun.follow(launcher);
        FragmentManager fragments = screen.getSupportFragmentManager();
        FragmentAudioBookBinding binding = DataBindingUtil.getBinding(fragments.findFragmentByTag("audio").requireView());
        AudioBookViewModel state = (AudioBookViewModel) binding.viewModel;
        AudioBookPresenterImpl presenter = (AudioBookPresenterImpl) binding.presenter;
        assertTrue("the chapters arrive", AppRun.until(() -> !state.getLoading().get(), 10000));
        assertFalse(state.getFailed().get());
        TextView current = screen.findViewById(R.id.tv_current_chapter);
        assertEquals("Chapter 2 of 2", current.getText().toString());

        // The system starts the player service the screen asked for.
        ServiceController<AudioBookService> service = Robolectric.buildService(AudioBookService.class, nextService()).create()
                .startCommand(0, 1);
        assertTrue(AudioBookService.Companion.getPlayer().getPlayWhenReady());

        // The chapter list, and a tap on its first chapter.
        binding.chapterButton.performClick();
        AppRun.until(() -> false, 300);
        Fragment toc = fragments.findFragmentByTag("TOC Dialog");
        assertNotNull("the chapters are listed", toc);
        RecyclerView rows = toc.requireView().findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        service.withIntent(nextService()).startCommand(0, 2);
        assertTrue(AppRun.until(() -> "Chapter 1 of 2".equals(current.getText().toString()), 15000));
        File chapter = new File(BookLocalStore.Companion.chapterFilePath("reader1", 1010, 1, "mp3meb", 1));
        assertTrue("the chapter's file is fetched", AppRun.until(chapter::exists, 10000));

        // A bookmark at the place played, kept in the book's row.
        presenter.onSelectAllClicked(binding.getRoot(), new ReaderBookmarkViewModel());
        assertTrue("the bookmark is stored", AppRun.until(() -> {
            try (Cursor row = GlobalState.dbHelper.getReadableDatabase().rawQuery(
                    "SELECT bookmark FROM mybooks WHERE book_id = 1010 AND user_name = 'reader1'", null)) {
                return row.moveToFirst() && row.getString(0) != null && row.getString(0).contains("\"sectionId\":1");
            }
        }, 5000));

        // The sleep timer: 15 minutes counting down on the button.
        presenter.seekTo(15);
        TextView timer = screen.findViewById(R.id.topRightButtonTextView);
        assertTrue("the time left is shown", AppRun.until(() -> timer.getText().toString().matches("1[45]:\\d\\d"), 15000));
        service.destroy();
    }

    private static Intent nextService() {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the player service is started", next);
        return next;
    }
}
