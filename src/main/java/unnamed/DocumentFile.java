/*
 * Provides one abstract interface over plain files and storage-access document trees. Subclasses
 * supply naming, existence and type checks, creation, listing and deletion, and findFile is built
 * on listFiles alone.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import java.io.File;

public abstract class DocumentFile {

    public DocumentFile(DocumentFile parent) {
    }

    public static DocumentFile fromFile(File file) {
        return new FileDocument(null, file);
    }

    /**
     * Before Lollipop this returns null, so callers must check; otherwise the tree's root document
     * id is turned into a document URI and wrapped.
     */
    public static DocumentFile fromTreeUri(Context context, Uri treeUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String documentId = DocumentsContract.getTreeDocumentId(treeUri);
            Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId);
            return new TreeDocument(null, context, documentUri);
        } else {
            return null;
        }
    }

    public abstract Uri getUri();
    public abstract String getName();


    public abstract boolean exists();
    public abstract boolean isDirectory();

    public abstract boolean isFile();

    public abstract DocumentFile createDirectory(String displayName);
    public abstract DocumentFile createFile(String mimeType, String displayName);

    public abstract DocumentFile[] listFiles();

    /** Deletes this file, or this directory with everything under it; true on success. */
    public abstract boolean delete();

    /**
     * Scans listFiles linearly and returns the first child whose name equals displayName, or null
     * if none does.
     */
    public DocumentFile findFile(String displayName) {
        DocumentFile[] files = listFiles();
        for (DocumentFile doc : files) {
            if (displayName.equals(doc.getName())) {
                return doc;
            }
        }
        return null;
    }


}
