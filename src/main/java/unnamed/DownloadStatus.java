package unnamed;

import android.content.Context;

/**
 * Whether a book the reader opens is fully on the device: its files are in the user's book folder
 * and the download manager is no longer fetching it.
 */
public final class DownloadStatus {

    public final Book2 book;
    public final Context context;
    public final MebDownloadManager downloadManager;

    public DownloadStatus(Book2 book, Context context, MebDownloadManager downloadManager) {
        this.book = book;
        this.context = context;
        this.downloadManager = downloadManager;
    }

    public boolean isComplete() {
        return downloadManager.getDownloader(book.getBookId()) == null
                && ServiceLocator.getMyBookManager().isDownloaded(book);
    }
}
