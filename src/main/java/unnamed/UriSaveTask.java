/*
 * Runnable that holds a UriSaver, an overwrite flag, a Uri, a name and a MIME type, and on run
 * passes all five unchanged to the static UriSaver.save, so the save can be queued and performed
 * later.
 */
package unnamed;

import android.net.Uri;

public final class UriSaveTask implements Runnable {
    public UriSaveTask(UriSaver receiver, boolean overwrite, Uri uri, String name, String mimeType) {
        this.saver = receiver;
        this.overwrite = overwrite;
        this.uri = uri;
        this.name = name;
        this.mimeType = mimeType;
    }

    @Override
    public final void run() {
        UriSaver.save(this.saver, this.overwrite, this.uri, this.name, this.mimeType);
    }

    public final UriSaver saver;
    public final boolean overwrite;
    public final Uri uri;
    public final String name;
    public final String mimeType;
}
