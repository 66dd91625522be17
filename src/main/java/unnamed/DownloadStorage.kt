package unnamed

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import java.io.File
import java.io.IOException

/**
 * Where downloaded books live: the app data folder, or the SD-card folder the user picked, with
 * one folder per user and one per book inside it.
 */
object DownloadStorage {

    /** The app's own data folder, used unless the user moved storage to an SD card. */
    @JvmStatic
    fun getDefaultStoragePath(): String = AppConfig.appDataDir

    /** The root folder of the chosen storage: the SD-card path when one is set. */
    @JvmStatic
    fun getStorageRootDir(context: Context): String = PatchStore.getSdCardPathPart(true) ?: getDefaultStoragePath()

    @JvmStatic
    fun getFolder(dir: File): DocumentFile? = if (dir.isDirectory) DocumentFile.fromFile(dir) else null

    @JvmStatic
    fun createFolder(dir: File): DocumentFile? {
        if (!dir.isDirectory) dir.mkdirs()
        return getFolder(dir)
    }

    @JvmStatic
    fun createUserFolder(rootPath: String, userFolder: String): DocumentFile? = createFolder(File(rootPath, userFolder))

    /** The current user's folder of the book, or null when it does not exist yet. */
    @JvmStatic
    fun findBookFolder(bookId: String): DocumentFile? {
        val user = GlobalState.getCurrentUser() ?: return null
        return getFolder(File(GlobalState.getRootDir() + user.getUserFolder(), bookId))
    }

    @JvmStatic
    fun folderExists(folder: DocumentFile?): Boolean = folder != null && folder.exists() && folder.isDirectory

    /** Copies [file] into the folder [outputPath]; true when the copy is complete. */
    @JvmStatic
    fun moveFile(file: File, outputPath: String, context: Context): Boolean = try {
        val target = File(outputPath, file.name)
        file.copyTo(target, overwrite = true)
        target.length() == file.length()
    } catch (e: IOException) {
        ErrorLogger.logException("moveFile ${file.path} to $outputPath", e)
        false
    }
}
