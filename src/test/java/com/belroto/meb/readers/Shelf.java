package com.belroto.meb.readers;

import com.belroto.meb.AppRun;
import com.belroto.meb.AskbookandroidActivity;

import unnamed.ServiceLocator;

/** Reader tests start where the shelf hands a book on: reader1 logged in, the app's shelf sync done. */
final class Shelf {
    private Shelf() {
    }

    /** Logs reader1 in on the launcher and runs the app's shelf sync until the book is on the shelf. */
    static AskbookandroidActivity withBook(int bookId) {
        AskbookandroidActivity launcher = AppRun.launcher();
        AppRun.login(launcher, "reader1", "secret123");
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
}
