package unnamed;

import java.io.File;

/** A file rename that GlobalState.queueRename holds until its runnable gets to it. */
public class PendingRename {
    public final File file;
    public final String newName;

    public PendingRename(File file, String newName) {
        this.file = file;
        this.newName = newName;
    }
}
