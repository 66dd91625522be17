/*
 * Keeps one-off patch flags and storage-path settings in the private "MyPrefs" preferences file,
 * read through GlobalState's app context. Each patch has a boolean key that reads false until its
 * setter stores true, so a caller checks the flag, runs the patch, then marks it. Every write goes
 * through apply, which saves in the background.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import java.io.File

/**
 * One-off data patches and storage paths, kept in the "MyPrefs" preferences so that each patch
 * runs once per install.
 */
object PatchStore {

    /**
     * Looked up again on each access from GlobalState's app context rather than stored in the
     * object.
     */
    private val prefs: SharedPreferences
        get() = GlobalState.getAppContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)

    private fun flag(key: String) = prefs.getBoolean(key, false)
    /**
     * value defaults to true, so each patch setter marks its patch as done. Only the
     * isMigrateUserTokenAesFinish setter can store false.
     */
    private fun setFlag(key: String, value: Boolean = true) = prefs.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun isClearOptKeyForAudio(): Boolean = flag("patch_clear_optkey_audio")

    @JvmStatic
    fun setClearOptKeyForAudio() = setFlag("patch_clear_optkey_audio")

    @JvmStatic
    val isDeleteDuplicateUsernameInMyBook: Boolean
        get() = flag("patch_delete_duplicate_username")

    @JvmStatic
    fun setDeleteDuplicateUsernameInMyBook() = setFlag("patch_delete_duplicate_username")

    @JvmStatic
    var isMigrateUserTokenAesFinish: Boolean
        get() = flag("patch_migrate_user_token_aes")
        set(value) = setFlag("patch_migrate_user_token_aes", value)

    @JvmStatic
    val isRenameMediaFile: Boolean
        get() = flag("patch_rename_media_file")

    @JvmStatic
    fun setRenameMediaFile() = setFlag("patch_rename_media_file")

    @JvmStatic
    val isRenameStoreThumbnailFile: Boolean
        get() = flag("patch_rename_store_thumbnail")

    @JvmStatic
    fun setRenameStoreThumbnailFile() = setFlag("patch_rename_store_thumbnail")

    @JvmStatic
    val isUpdateCollection: Boolean
        get() = flag("patch_update_collection")

    @JvmStatic
    fun setUpdateCollection() = setFlag("patch_update_collection")

    @JvmStatic
    fun getPasswordStrengthPathVersion(): String? = prefs.getString("password_strength_path_version", null)

    @JvmStatic
    fun setPasswordStrengthPathVersion(version: String) =
        prefs.edit().putString("password_strength_path_version", version).apply()

    /** The storage path chosen in the settings; null when the app data dir is used. */
    @JvmStatic
    fun setSdCardPath(path: String?) = prefs.edit().putString("sd_card_path", path).apply()

    /** The chosen storage path, with its trailing separator when [withSeparator], else without. */
    @JvmStatic
    fun getSdCardPathPart(withSeparator: Boolean): String? {
        // Trailing separators are stripped first so that the result never ends with two. With '/'
        // as the separator, "/sdcard/books//" becomes "/sdcard/books", or "/sdcard/books/" when
        // withSeparator is true. A path made only of separators trims to empty and comes back
        // empty, as null comes back null.
        val path = prefs.getString("sd_card_path", null)?.trimEnd(File.separatorChar)
        if (path.isNullOrEmpty()) return path
        return if (withSeparator) path + File.separator else path
    }

    @JvmStatic
    var oldExternalStoragePath: String?
        get() = prefs.getString("old_external_storage_path", null)
        set(value) = prefs.edit().putString("old_external_storage_path", value).apply()

    /** The last copy-or-delete step of the storage migration, as "finished,id,type". */
    @JvmStatic
    val copyBookFinish: String?
        get() = prefs.getString("copy_book_finish", null)

    /**
     * Stored as one comma-joined string, for example true, "12" and "pdf" give "true,12,pdf". A
     * reader splitting on the commas gets the three parts back in that order.
     */
    @JvmStatic
    fun setCopyBookFinish(finished: Boolean, id: String, type: String) =
        prefs.edit().putString("copy_book_finish", "$finished,$id,$type").apply()
}
