/*
 * Backs a DocumentFile with a java.io.File, so each query and change goes straight to the file
 * system. Every child it creates or lists is a new FileDocument with this one as parent.
 */
package unnamed;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A DocumentFile over a plain File (DocumentFile.fromFile).
 */
public class FileDocument extends DocumentFile {
    private File file;

    public FileDocument(DocumentFile parent, File file) {
        super(parent);
        this.file = file;
    }

    @Override
    public Uri getUri() {
        return Uri.fromFile(file);
    }

    @Override
    public String getName() {
        return file.getName();
    }

    /** Whether the file exists. */
    @Override
    public boolean exists() {
        return file.exists();
    }

    /** Whether it is a directory. */
    @Override
    public boolean isDirectory() {
        return file.isDirectory();
    }

    /** Whether it is a plain file. */
    @Override
    public boolean isFile() {
        return file.isFile();
    }

    @Override
    public DocumentFile createDirectory(String displayName) {
        File target = new File(file, displayName);
        // An existing directory of that name is reused. Null comes back only when the directory is
        // missing and mkdir fails, for example when a plain file already has that name.
        if (target.isDirectory() || target.mkdir()) {
            return new FileDocument(this, target);
        }
        return null;
    }

    @Override
    public DocumentFile createFile(String mimeType, String displayName) {
        // The extension comes from the MIME type, so createFile("text/plain", "notes") makes
        // notes.txt; an unknown type leaves the name as given.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (extension != null) {
            displayName += "." + extension;
        }
        File target = new File(file, displayName);
        try {
            // The boolean from createNewFile is not checked, so an existing file of that name is
            // returned as is; only an IOException gives null.
            target.createNewFile();
            return new FileDocument(this, target);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public DocumentFile[] listFiles() {
        ArrayList<DocumentFile> results = new ArrayList<>();
        File[] files = file.listFiles();
        // File.listFiles gives null for a non-directory or an I/O error, and that case ends as an
        // empty array.
        if (files != null) {
            for (File child : files) {
                results.add(new FileDocument(this, child));
            }
        }
        return results.toArray(new DocumentFile[0]);
    }

    @Override
    public boolean delete() {
        // A directory has to be emptied first because File.delete fails on one with entries. The
        // returned value reflects only this final delete.
        deleteContents(file);
        return file.delete();
    }

    /**
     * Works depth first: each subdirectory is emptied before it is deleted. A failure clears
     * success, but the loop still tries the remaining children.
     */
    private static boolean deleteContents(File dir) {
        File[] files = dir.listFiles();
        boolean success = true;
        if (files != null) {
            for (File child : files) {
                if (child.isDirectory()) {
                    success &= deleteContents(child);
                }
                if (!child.delete()) {
                    success = false;
                }
            }
        }
        return success;
    }
}
