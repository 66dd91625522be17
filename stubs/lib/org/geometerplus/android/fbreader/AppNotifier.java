// Stand-in for FBReader (not served; a text renderer): tells the user that a book could not be
// opened.
package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.widget.Toast;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.FBReaderApp;

public class AppNotifier implements FBReaderApp.Notifier {
    private final Activity activity;

    public AppNotifier(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showMissingBookNotification(Book book) {
        activity.runOnUiThread(() -> Toast.makeText(activity, "Cannot open the book", Toast.LENGTH_SHORT).show());
    }
}
