package unnamed;

/**
 * A thumbnail download of the legacy store screens: the book and the file it is saved to. The
 * class counts the requests still running.
 */
public class ThumbnailDownload {
    private static int running = 0;

    public final int bookId;
    public final String filePath;

    public ThumbnailDownload(int bookId, String filePath) {
        this.bookId = bookId;
        this.filePath = filePath;
        synchronized (ThumbnailDownload.class) {
            running++;
        }
    }

    /** One request ended, with or without its file. */
    public static synchronized void requestFinished() {
        if (running > 0) {
            running--;
        }
    }

    /** How many requests are still running. */
    public static synchronized int runningCount() {
        return running;
    }
}
