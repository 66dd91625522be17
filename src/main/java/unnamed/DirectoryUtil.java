package unnamed;

import java.io.File;

/**
 * Folder helpers of the readers' download paths.
 */
public final class DirectoryUtil {

    private DirectoryUtil() {
    }

    /** Creates the folder and its missing parents; true when it stands as a folder afterwards. */
    public static boolean ensureDirectory(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }
}
