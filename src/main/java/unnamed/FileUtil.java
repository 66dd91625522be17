/*
 * Finds, creates and copies files through Android storage APIs, bridging plain File paths and
 * DocumentFile objects. Paths inside the app's meb folders on primary, secondary or external
 * storage become file-backed DocumentFiles, while other paths are matched against persisted tree
 * URI permissions, each tree URI being turned into a file path with getTreeVolumeId, getVolumePath
 * and getTreeSubPath. copyFile writes through the ContentResolver into a DocumentFile created in
 * the target folder. Many lookups return null instead of throwing when the platform is below API
 * 21, storage is not mounted or nothing matches.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.webkit.MimeTypeMap;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NewApi"})
public final class FileUtil {
    public static boolean isNonNull(DocumentFile tempFile) {
        return tempFile != null;
    }

    public static DocumentFile getRootDocumentFile() {
        if (GlobalState.getCurrentUser() == null) {
            GlobalState.tryRefreshUser();
        }

        // A null current user triggers a refresh first; the user's folder is then looked up under
        // the root directory and created as a directory if absent.
        return findDocumentFile(GlobalState.getRootDir(), GlobalState.getCurrentUser().getFolderName());
    }

    public static DocumentFile getDocumentFile(File file) {
        // Both API levels below 21 and external storage whose state is not "mounted" give null, so
        // callers must expect a missing result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        } else if (isMounted(file)) {
            return DocumentFile.fromFile(file);
        } else {
            return null;
        }
    }

    public static boolean copyFile(File source, String targetPath, Context context) {
        File target = new File(targetPath);

        try {
            DocumentFile tempFile = getDocumentFile(target);
            if (tempFile == null) {
                return false;
            }

            // The new file keeps the source's name and takes its MIME type from the source URI's
            // extension.
            tempFile = tempFile.createFile(getMimeType(source.toURI().toString()), source.getName());
            FileInputStream inStream = null;
            OutputStream outStream = null;
            boolean copied = false;
            Throwable failure = null;

            try {
                inStream = new FileInputStream(source);
                outStream = context.getContentResolver().openOutputStream(tempFile.getUri());

                // Copies in 16 KiB chunks until the source reports end of stream.
                byte[] buffer = new byte[16384];

                int bytesRead;
                while((bytesRead = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, bytesRead);
                }
                copied = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                // Kept and rethrown only if closing the streams fails as well.
                failure = e;
            }

            // Both streams are closed on every path, and the result is copied only if closing
            // succeeds as well.
            try {
                if (inStream != null) {
                    inStream.close();
                }

                if (outStream != null) {
                    outStream.close();
                }

                return copied;
            } catch (IOException e) {
                e.printStackTrace();
                if (failure != null) {
                    // The earlier Throwable is raised only if closing also failed. Otherwise it is
                    // dropped and false is returned.
                    throw failure;
                }
                return false;
            }
        } catch (Throwable e) {
            // rethrow lets any caught Throwable, checked or not, leave this method unchanged
            // although none is declared.
            throw rethrow(e);
        }
    }

    @TargetApi(21)
    public static String getTreeVolumeId(Uri uri) {
        // Splits the tree document ID at colons; for example "primary:Music" gives "primary".
        String docId = DocumentsContract.getTreeDocumentId(uri);
        String[] split = docId.split(":");
        return split.length > 0 ? split[0] : null;
    }

    @TargetApi(21)
    public static String getTreeSubPath(Uri uri) {
        String docId = DocumentsContract.getTreeDocumentId(uri);
        String[] split = docId.split(":");
        // Example: "primary:Music" gives "Music", while "primary" or "primary:" gives
        // File.separator because split drops trailing empty strings.
        return split.length >= 2 && split[1] != null ? split[1] : File.separator;
    }

    public static String getVolumePath(String volumeId, Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        } else {
            try {
                // getVolumeList and StorageVolume's getUuid, getPath and isPrimary are reached by
                // reflection; any failure is swallowed and ends in null.
                StorageManager mStorageManager = (StorageManager)context.getSystemService("storage");
                Class storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
                Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
                Method getUuid = storageVolumeClazz.getMethod("getUuid");
                Method getPath = storageVolumeClazz.getMethod("getPath");
                Method isPrimary = storageVolumeClazz.getMethod("isPrimary");
                Object result = getVolumeList.invoke(mStorageManager);

                for(int i = 0; i < Array.getLength(result); ++i) {
                    Object storageVolumeElement = Array.get(result, i);
                    String uuid = (String)getUuid.invoke(storageVolumeElement);
                    Boolean primary = (Boolean)isPrimary.invoke(storageVolumeElement);
                    // The primary volume matches the ID "primary"; any volume matches when its
                    // UUID equals volumeId.
                    if (primary && "primary".equals(volumeId)) {
                        return (String)getPath.invoke(storageVolumeElement);
                    }

                    if (uuid != null && uuid.equals(volumeId)) {
                        return (String)getPath.invoke(storageVolumeElement);
                    }
                }
            } catch (Exception e) {
            }

            return null;
        }
    }

    public static String getSecondaryStoragePath(Context context) {
        // Index 0 of getExternalFilesDirs is taken as primary storage; other entries can be null.
        File[] files = ContextCompat.getExternalFilesDirs(context, (String)null);
        File primaryExternalStorage = files[0];
        String secondaryStoragePath = "";

        // The last non-null directory other than the primary one wins, so [A, null, B, C] gives
        // C's path; with none, AppConfig.appDataDir is returned.
        for (File file : files) {
            if (file != null && !file.equals(primaryExternalStorage)) {
                secondaryStoragePath = file.getAbsolutePath();
            }
        }

        return secondaryStoragePath.equals("") ? AppConfig.appDataDir : secondaryStoragePath;
    }

    public static String getSecondaryMebDir(Context context) {
        // The result ends in a separator, so a path like ".../mebx/..." does not contain it.
        return getSecondaryStoragePath(context) + File.separator + "meb" + File.separator;
    }

    public static String getPrimaryStoragePath(Context context) {
        File[] files = ContextCompat.getExternalFilesDirs(context, (String)null);
        File primaryExternalStorage = files[0];
        return primaryExternalStorage.getPath();
    }

    public static String getExternalStoragePath() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        return externalStorageDirectory.getAbsolutePath();
    }

    public static String getExternalMebDir() {
        return getExternalStoragePath() + File.separator + "meb" + File.separator;
    }

    public static String getPrimaryMebDir(Context context) {
        return getPrimaryStoragePath(context) + File.separator + "meb" + File.separator;
    }

    public static DocumentFile findDocumentFileFor(File absoluteFile) {
        // Passes the file's parent path and name, so a missing entry is created as a directory,
        // not a file.
        return findDocumentFile(absoluteFile.getParentFile().getAbsolutePath(), absoluteFile.getName());
    }

    public static DocumentFile findDocumentFile(String path, String fileName) {
        File file = new File(path);
        // Looks the child up in a file-backed DocumentFile; if absent, it is created as a
        // directory only when getDocumentFile gives a result, otherwise null is returned.
        DocumentFile df = DocumentFile.fromFile(file);
        DocumentFile findFile = df.findFile(fileName);
        if (findFile == null) {
            DocumentFile df2 = getDocumentFile(new File(path));
            if (df2 != null) {
                findFile = df2.createDirectory(fileName);
            }
        }

        return findFile;
    }

    public static List<File> listFilesRecursive(File dir, FileFilter fileFilter, boolean recursive) {
        List<File> files = new ArrayList();
        if (dir.exists() && dir.isDirectory()) {
            File[] filtered = dir.listFiles(fileFilter);
            if (filtered != null) {
                for (File f : filtered) {
                    // Skips files already collected; contains scans the whole list, so each check
                    // grows with the result.
                    if (!files.contains(f)) {
                        files.add(f);
                    }
                }

                if (recursive) {
                    // Descends only into readable entries accepted by DirectoryFilter, appending
                    // their results after this folder's own matches.
                    File[] all = dir.listFiles(new DirectoryFilter());

                    for (File f : all) {
                        if (f.canRead()) {
                            List<File> deeperList = listFilesRecursive(f, fileFilter, true);
                            files.addAll(deeperList);
                        }
                    }
                }
            }
        }

        return files;
    }

    public static DocumentFile findDocumentFileInRoot(String docFileName) {
        DocumentFile root = getRootDocumentFile();
        return root == null ? null : root.findFile(docFileName);
    }

    public static String getUriPath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        } else {
            // Needs a tree URI, since both the volume ID and the subpath come from its tree
            // document ID.
            String volumeId = getTreeVolumeId(uri);
            String result = getVolumePath(volumeId, context);
            if (result == null) {
                // An unknown volume maps to File.separator rather than null.
                return File.separator;
            } else {
                if (result.endsWith(File.separator)) {
                    result = result.substring(0, result.length() - 1);
                }

                String subPath = getTreeSubPath(uri);
                if (subPath.endsWith(File.separator)) {
                    subPath = subPath.substring(0, subPath.length() - 1);
                }

                // Example: volume path "/storage/emulated/0/" and subpath "Music/" become
                // "/storage/emulated/0/Music"; a subpath of File.separator shrinks to nothing and
                // leaves just the volume path.
                if (subPath.length() > 0) {
                    if (subPath.startsWith(File.separator)) {
                        result = result + subPath;
                    } else {
                        result = result + File.separator + subPath;
                    }
                }

                return result;
            }
        }
    }

    public static DocumentFile findDocumentFileForPath(File rootFile, Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        } else if (!rootFile.getAbsolutePath().contains(getSecondaryMebDir(context)) && !rootFile.getAbsolutePath().contains(getPrimaryMebDir(context)) && !rootFile.getAbsolutePath().contains(getExternalMebDir())) {
            for (UriPermission uriPermission : context.getContentResolver().getPersistedUriPermissions()) {
                Uri uri = uriPermission.getUri();
                DocumentFile treeFile = DocumentFile.fromTreeUri(context, uri);
                String path = getUriPath(uri, context);
                String absPath = rootFile.getAbsolutePath();
                // A tree matches when its path equals the file's path or is a prefix ending at a
                // separator, so "/a/Docs" does not match "/a/Docs2/x".
                if (!absPath.equals(path) && !absPath.startsWith(path.endsWith(File.separator) ? path : path + File.separator)) {
                    continue;
                }

                List<String> remainingSegmentsList = new ArrayList();

                // Walks up from the file to the tree root, collecting names innermost first; tree
                // "/a/Docs" and file "/a/Docs/x/y.txt" give [y.txt, x].
                while(!path.equals(rootFile.getAbsolutePath())) {
                    remainingSegmentsList.add(rootFile.getName());
                    rootFile = rootFile.getParentFile();
                }

                DocumentFile res = null;
                if (remainingSegmentsList.size() == 0) {
                    // A file equal to the tree root resolves to the tree itself.
                    res = DocumentFile.fromTreeUri(context, treeFile.getUri());
                } else {
                    // Names are resolved from the tree root outward, last collected first; a
                    // missing segment stops the walk with null.
                    for(int parts = remainingSegmentsList.size() - 1; parts >= 0; --parts) {
                        if (parts == remainingSegmentsList.size() - 1) {
                            res = treeFile.findFile(remainingSegmentsList.get(parts));
                        } else {
                            res = res.findFile(remainingSegmentsList.get(parts));
                        }
                        if (res == null) {
                            break;
                        }
                    }
                }

                if (res != null && res.exists()) {
                    return res;
                }

                // Only the first permission whose path contains the file is tried.
                break;
            }

            return null;
        } else {
            // Paths inside any of the three meb folders skip the tree URI search and get a
            // file-backed DocumentFile.
            return getDocumentFile(rootFile);
        }
    }

    public static boolean isMounted(File file) {
        return Environment.getExternalStorageState(file).equals("mounted");
    }

    public static long getAvailableSpace() {
        try {
            StatFs stat = new StatFs(GlobalState.getRootDir());
            // Free bytes are block size times available blocks on the root directory; any
            // exception gives -1.
            return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        } catch (Exception e) {
            return -1L;
        }
    }

    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = null;
        // Gives null when MimeTypeMap knows no type for the extension.
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }

        return mimeType;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable propagates as it is; the return
        // type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
