package com.belroto.meb.readers;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;

import com.belroto.meb.AppRun;
import com.belroto.meb.AskbookandroidActivity;
import com.belroto.meb.dataaccess.webservice.store.StoreAPI;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDownloadManager;

import unnamed.ServiceLocator;

/** Reader tests start where the shelf hands a book on: reader1 logged in, the app's shelf sync done. */
final class Shelf {
    private Shelf() {
    }

    /** Logs reader1 in on the launcher and runs the app's shelf sync until the book is on the shelf. */
    static AskbookandroidActivity withBook(int bookId) {
        AskbookandroidActivity launcher = AppRun.launcher();
        AppRun.loggedIn(launcher, "reader1", "secret123");
        return synced(launcher, bookId);
    }

    /** As withBook, for a free book that reader1 first gets through the store's free-book request. */
    static AskbookandroidActivity withFreeBook(int bookId) {
        AskbookandroidActivity launcher = AppRun.launcher();
        AppRun.loggedIn(launcher, "reader1", "secret123");
        boolean[] got = {false};
        StoreAPI.requestFreeBookViaWeb(bookId, ServiceLocator.getAccountManager().getUserToken(), null, () -> {
            got[0] = true;
            return kotlin.Unit.INSTANCE;
        }, failure -> kotlin.Unit.INSTANCE);
        if (!AppRun.until(() -> got[0], 15000)) {
            throw new AssertionError("free book " + bookId + " not given");
        }
        return synced(launcher, bookId);
    }

    private static AskbookandroidActivity synced(AskbookandroidActivity launcher, int bookId) {
        boolean[] running = {false};
        boolean onShelf = AppRun.until(() -> {
            if (running[0]) {
                return false;
            }
            if (ServiceLocator.getMyBookManager().getBook(bookId) != null) {
                return true;
            }
            running[0] = true;
            ServiceLocator.getMyBookManager().sync(false, result -> {
                running[0] = false;
                return kotlin.Unit.INSTANCE;
            });
            return false;
        }, 20000);
        if (!onShelf) {
            throw new AssertionError("book " + bookId + " not on the shelf");
        }
        return launcher;
    }

    /**
     * The device's download service, which Robolectric only records: fetches each queued request to its
     * destination and marks it done, as the system would. Returns false, to be polled in AppRun.until.
     */
    static boolean systemDownloads() {
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        try (Cursor queued = manager.query(new DownloadManager.Query())) {
            for (boolean row = queued.moveToFirst(); row; row = queued.moveToNext()) {
                ShadowDownloadManager.ShadowRequest request = Shadows.shadowOf(Shadows.shadowOf(manager)
                        .getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID))));
                if (request.getStatus() == DownloadManager.STATUS_SUCCESSFUL) {
                    continue;
                }
                File to = new File(request.getDestination().getPath());
                to.getParentFile().mkdirs();
                try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                    Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                request.setTotalSize(to.length());
                request.setBytesSoFar(to.length());
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            }
        }
        return false;
    }
}
