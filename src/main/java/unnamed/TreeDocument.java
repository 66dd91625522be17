/*
 * Answers DocumentFile questions for one document URI by querying its provider through the
 * context's ContentResolver. Each call reads one column and nothing is cached. Name, existence and
 * type all go through queryString. Creation and deletion call DocumentsContract directly. Listing
 * reads the child document IDs and turns each into a child URI in the same tree. New and listed
 * documents take this object as their parent, and failures of the provider calls come back as
 * null, false or an empty array.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.ArrayList;

/**
 * A DocumentFile over a document-tree URI (DocumentFile.fromTreeUri), through DocumentsContract.
 */
public class TreeDocument extends DocumentFile {
    private Context context;
    private Uri uri;

    public TreeDocument(DocumentFile parent, Context context, Uri uri) {
        super(parent);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public String getName() {
        return queryString(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
    }

    /** Whether the document exists. */
    @Override
    public boolean exists() {
        // A document the provider no longer has gives no row, hence null and false.
        return queryString(DocumentsContract.Document.COLUMN_DOCUMENT_ID) != null;
    }

    /** Whether it is a directory. */
    @Override
    public boolean isDirectory() {
        return DocumentsContract.Document.MIME_TYPE_DIR.equals(queryString(DocumentsContract.Document.COLUMN_MIME_TYPE));
    }

    /** Whether it is a plain file. */
    @Override
    public boolean isFile() {
        String type = queryString(DocumentsContract.Document.COLUMN_MIME_TYPE);
        // A null type, from a missing or unreadable document, makes this false just as isDirectory
        // is, so such a document is neither a file nor a directory.
        return type != null && !DocumentsContract.Document.MIME_TYPE_DIR.equals(type);
    }

    @Override
    public DocumentFile createDirectory(String displayName) {
        // A directory is a document with the directory MIME type, made the same way as a file.
        return createFile(DocumentsContract.Document.MIME_TYPE_DIR, displayName);
    }

    @Override
    public DocumentFile createFile(String mimeType, String displayName) {
        try {
            Uri result = DocumentsContract.createDocument(context.getContentResolver(), uri, mimeType, displayName);
            // The provider's URI for the new document becomes a child with this object as parent;
            // a null URI gives null.
            return result != null ? new TreeDocument(this, context, result) : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public DocumentFile[] listFiles() {
        ContentResolver resolver = context.getContentResolver();
        // The children URI is built from this document's own ID within the tree.
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        ArrayList<DocumentFile> results = new ArrayList<>();
        try (Cursor c = resolver.query(childrenUri, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                // Each child ID is joined to the tree URI, so every child is reached through the
                // same tree as this document.
                Uri child = DocumentsContract.buildDocumentUriUsingTree(uri, c.getString(0));
                results.add(new TreeDocument(this, context, child));
            }
        } catch (Exception e) {
            // An unreadable tree lists as empty.
        }
        return results.toArray(new DocumentFile[0]);
    }

    @Override
    public boolean delete() {
        try {
            return DocumentsContract.deleteDocument(context.getContentResolver(), uri);
        } catch (Exception e) {
            return false;
        }
    }

    private String queryString(String column) {
        // Only the one column is projected, and try-with-resources closes the cursor on every
        // path.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            // No cursor, no row or a null cell all answer null.
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                return c.getString(0);
            }
        } catch (Exception e) {
            // Missing or unreadable documents answer null.
        }
        return null;
    }
}
