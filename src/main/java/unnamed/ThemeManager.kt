/*
 * Keeps the app's theme state: built-in themes, themes built from stored theme info, the current
 * theme, and ids waiting for a fetch. Construction calls onRefresh, which loads downloaded themes
 * from the themes2 table and then picks the current theme from the user's row. showMyThemes takes
 * server data, stores the default theme, upserts themes2 rows and queues new or outdated ids.
 * getThemeInfo then fetches those themes, syncs their image files, saves their JSON and swaps in a
 * new map. Each database acquire in this class is followed by a release, and when isNoEinkCub is
 * false only the two built-in themes are used.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import com.belroto.meb.dataaccess.webservice.theme.ThemeAPI
import com.belroto.meb.dataaccess.webservice.theme.model.UserGetMyThemesData
import com.belroto.meb.dataaccess.webservice.theme.model.UserGetThemeInfoData
import java.io.File
import org.json.JSONException
import org.json.JSONObject

class ThemeManager(val userManager: ReaderUserService): MyThemesView {
    /**
     * Ids queued by showMyThemes for a fetch; they accumulate across calls and are cleared only by
     * showLoading.
     */
    private val pendingThemeIds = mutableListOf<Int>()
    /**
     * Keyed by theme id and replaced as a whole rather than mutated, so any reader sees either the
     * old map or the new one.
     */
    private var downloadedThemes: Map<Int, AppTheme> = mapOf()
    private val defaultThemes = mapOf(
        AppTheme.DEFAULT_THEME.id to AppTheme.DEFAULT_THEME,
        AppTheme.DEFAULT_DARK_THEME.id to AppTheme.DEFAULT_DARK_THEME)
    private var currentAppTheme: AppTheme = if(AppConfig.theme == ThemeMode.Dark) AppTheme.DEFAULT_DARK_THEME else AppTheme.DEFAULT_THEME

    init {
        onRefresh()
    }

    /**
     * Resets only the in-memory state to the built-in theme for the configured mode; the database
     * is left unchanged.
     */
    override fun showLoading() {
        currentAppTheme = if(AppConfig.theme == ThemeMode.Dark) AppTheme.DEFAULT_DARK_THEME else AppTheme.DEFAULT_THEME
        pendingThemeIds.clear()
        downloadedThemes = mapOf()
    }

    override fun selectTheme(themeId: Int) {
        if (themeId == currentAppTheme.id) return

        // An id missing from both maps selects AppTheme.DEFAULT_THEME, even in dark mode.
        val appTheme = downloadedThemes[themeId]
            ?: defaultThemes[themeId]
            ?: AppTheme.DEFAULT_THEME

        currentAppTheme.unload()
        currentAppTheme = appTheme
        GlobalState.appContext.setTheme(appTheme.style.activityThemeResId)
        // The choice is persisted only when a user is cached, and release runs even if acquire
        // returned null.
        userManager.getUserCache()?.let {
            DatabaseManager.instance.acquire()?.apply {
                execSQL("UPDATE users SET selected_theme_id = ? WHERE user_name = ?;", arrayOf<Any?>(currentAppTheme.id, it.username))
            }
            DatabaseManager.instance.release()
        }
    }

    override fun onRefresh() {
        // The order matters: the current theme is looked up in downloadedThemes, so that map must
        // be loaded first.
        loadDownloadedThemesFromDb()
        loadCurrentThemeFromDb()
    }

    override fun getThemeItems(): Map<Int, AppTheme> {
        return if(AppConfig.isNoEinkCub) {
            downloadedThemes
        } else {
            defaultThemes
        }
    }

    override fun getSelectedTheme() = currentAppTheme

    override fun showMyThemes(data: UserGetMyThemesData) {
        GlobalState.logDebug("ThemeManager updateThemeWithData")

        val userCache = userManager.getUserCache()
        // Server data is ignored when no user is cached or when isNoEinkCub is false, and also
        // when no default theme is sent.
        if (userCache == null || !AppConfig.isNoEinkCub) {
            return
        }
        data.default_theme?.let {  data_default_theme ->

            val themeList = data.available_theme_list ?: listOf()
            var selectedThemeId = 0
            var defaultThemeId = 0

            var isSuccess = false
            DatabaseManager.instance.acquire()?.apply {
                try {
                    // The server default is written first, so the read below returns it as
                    // default_theme_id next to the stored selected_theme_id.
                    execSQL("UPDATE users SET default_theme_id = ? WHERE user_name = ?;", arrayOf<Any?>(data_default_theme.theme_id, userCache.username))

                    val cursor: Cursor =
                        rawQuery("SELECT * FROM users WHERE user_name = ?;", arrayOf(userCache.username))
                    if (cursor.moveToFirst()) {
                        selectedThemeId =
                            cursor.getInt(cursor.getColumnIndex("selected_theme_id"))
                        defaultThemeId =
                            cursor.getInt(cursor.getColumnIndex("default_theme_id"))
                    }
                    cursor.close()

                    // An id is queued when it is not in memory or its version differs from the
                    // edition, so local version 3 against edition 4 queues it; a null id or
                    // edition throws, and the catch below ends the loop with isSuccess false.
                    for (theme in themeList) {
                        val themeId: Int = theme.theme_id!!
                        val themeEdition: Int = theme.theme_edition!!

                        if (downloadedThemes.containsKey(themeId)) {
                            if (downloadedThemes[themeId] != null &&
                                downloadedThemes[themeId]!!.version != themeEdition
                            ) {
                                pendingThemeIds.add(themeId)
                            }
                        } else {
                            pendingThemeIds.add(themeId)
                        }

                        // Inserts a level 2 row for this user and theme when none exists;
                        // otherwise it updates the edition and level.
                        val count: Int = countThemeRecords(themeId)
                        if (count == 0) {
                            val cv = ContentValues()
                            cv.put("user_name", userCache.username)
                            cv.put("theme_id", themeId)
                            cv.put("theme_edition", themeEdition)
                            cv.put("theme_level", 2)
                            insert("themes2", null, cv)
                        } else {
                            execSQL("UPDATE themes2 SET theme_edition = ?, theme_level = 2 WHERE user_name = ? AND theme_id = ?;", arrayOf<Any?>(themeEdition, userCache.username, themeId))
                        }
                    }
                    isSuccess = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            DatabaseManager.instance.release()

            GlobalState.logDebug("ThemeManager updateThemeWithData default_theme_id $defaultThemeId selected_theme_id $selectedThemeId")
            // A fetch happens only after a successful write with ids queued. The callback then
            // picks the selected theme, else the default, else the built-in light theme, and posts
            // ThemeChangedEvent. Fetch errors are ignored.
            if (isSuccess && pendingThemeIds.size > 0) {
                getThemeInfo(pendingThemeIds, {
                    currentAppTheme = downloadedThemes[selectedThemeId]
                        ?: downloadedThemes[defaultThemeId]
                        ?: AppTheme.DEFAULT_THEME
                    postBus(ThemeChangedEvent())
                }) { _, _, _ -> }
            }
        }
    }

    /**
     * When the version changed, the old image file is deleted. The new image is downloaded only if
     * it has a URL and nothing exists at its local path, and recycleImages is then called on the
     * theme. A null new component does nothing.
     */
    private fun syncImageComponent(newComponent: ImageComponent<String>?, oldComponent: ImageComponent<String>?, appTheme: AppTheme) {
        newComponent?.let { newItem ->
            oldComponent?.let { oldItem ->
                if (newItem.version != oldItem.version) {
                    deleteFile(oldItem.localPath)
                }
            }

            if (newItem.value != null && !File(newItem.localPath).exists()) {
                downloadThemeImage(newItem.value, newItem.localPath) {
                    appTheme.recycleImages()
                }
            }
        }
    }

    private fun deleteFile(path: String?) {
        if (path != null && path.isNotEmpty()) {
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * The loaded file is moved to localPath on a background task after parent directories are
     * created. onDone runs only if the rename succeeds, and a load failure is dropped.
     */
    private fun downloadThemeImage(url: String, localPath: String, onDone: ()->Unit) {
        ImageLoader.with(GlobalState.appContext).load(url)
            .loadFile(object : ImageCallback<File?> {
                override fun onSuccess(file: File?, url: String) {
                    BackgroundScope.launchTask {
                        val localFile = File(localPath)
                        localFile.parentFile?.mkdirs()
                        if (file?.renameTo(localFile) == true) {
                            onDone()
                        }
                    }
                }

                override fun isSafeToAssignImage(): Boolean {
                    return true
                }

                override fun onFailure(e: Exception, url: String) {}
            })
    }

    private fun getThemeInfo(themeIdList: List<Int>, onSuccess: ()->Unit, onFail: (Int, String, Throwable?)->Unit) {
        // Without isNoEinkCub no request is made, and onSuccess runs at once on the caller's
        // thread.
        if(!AppConfig.isNoEinkCub)
        {
            onSuccess()
            return
        }

        // The response is handled on a background task, and onSuccess is then posted to the UI
        // scope even when theme_list is null.
        ThemeAPI.userGetThemeInfo(themeIdList, { data: UserGetThemeInfoData ->
            BackgroundScope.launchTask {
                data.theme_list?.let { themeList ->
                    var db = DatabaseManager.instance.acquire()

                    val userCache = userManager.getUserCache()
                    db?.let {
                        // Built on a copy, so fetched themes merge with existing ones and are
                        // published once after the loop.
                        val map = downloadedThemes.toMutableMap()
                        for (theme in themeList) {
                            val appTheme = AppTheme(theme)
                            val oldTheme = downloadedThemes[appTheme.id]

                            // Download theme images if needed
                            syncImageComponent(appTheme.backgroundComponent, oldTheme?.backgroundComponent, appTheme)
                            syncImageComponent(appTheme.iconComponent, oldTheme?.iconComponent, appTheme)
                            map[appTheme.id] = appTheme

                            // Save to db
                            userCache?.let { userCache ->
                                it.execSQL("UPDATE themes2 SET theme_info = ? WHERE user_name = ? AND theme_id = ?;", arrayOf<Any?>(appTheme.infoJson, userCache.username, appTheme.id))
                            }
                        }
                        downloadedThemes = map.toMap()
                    }
                    DatabaseManager.instance.release()
                }
                UiScope.launchTask {
                    onSuccess()
                }
            }
        }, { pos: Int?, error_message: String, exception: Throwable? ->
            onFail(pos ?: -1, error_message, exception)
        })
    }

    /**
     * Counts themes2 rows for the cached user and this theme id, returning 0 when no user is
     * cached or no database is available. The cursor is closed even if the query throws.
     */
    private fun countThemeRecords(themeId: Int): Int {
        var countItems = 0
        userManager.getUserCache()?.let { userCache ->
            DatabaseManager.instance.acquire()?.let {
                var cursor: Cursor? = null
                try {
                    cursor = it.rawQuery("select count(*) from themes2 where user_name = ? AND theme_id = ?", arrayOf(userCache.username, "$themeId"))
                    if (cursor != null && cursor.moveToFirst()) {
                        countItems = cursor.getInt(0)
                    }
                } finally {
                    cursor?.close()
                }
            }
            DatabaseManager.instance.release()
        }
        return countItems
    }

    /**
     * Picks the selected theme if it was downloaded, else the default, else the built-in light
     * theme. With no cached user, it returns before any theme is applied.
     */
    private fun loadCurrentThemeFromDb() {
        val user = userManager.getUserCache()?: return

        runTransaction(null) {
            val cursor: Cursor = it.rawQuery("SELECT * FROM users WHERE user_name = ?;", arrayOf(user.username))

            if (cursor.moveToFirst()) {
                val selectedThemeId: Int = cursor.getInt(cursor.getColumnIndex("selected_theme_id"))
                val defaultThemeId: Int = cursor.getInt(cursor.getColumnIndex("default_theme_id"))
                currentAppTheme = downloadedThemes[selectedThemeId]
                    ?: downloadedThemes[defaultThemeId]
                    ?: AppTheme.DEFAULT_THEME
            }
            cursor.close()
        }

        // This also runs when no row was found, in which case the previous current theme is
        // applied again.
        GlobalState.appContext.setTheme(currentAppTheme.style.activityThemeResId)
    }

    /**
     * Builds themes from the theme_info JSON of the cached user's level 2 rows in themes2. Without
     * isNoEinkCub, the built-in themes are used instead.
     */
    private fun loadDownloadedThemesFromDb() {
        val userCache = userManager.getUserCache()?: return

        if(AppConfig.isNoEinkCub) {
            runTransaction(null) {
                val cur: Cursor = it.rawQuery("SELECT * FROM themes2 WHERE user_name = ? AND theme_level = ?;", arrayOf(userCache.username, "2"))

                cur.run {
                    if (moveToFirst()) {
                        // Starts from the current map, so themes already in memory but absent from
                        // the table are kept.
                        val map = downloadedThemes.toMutableMap()
                        while (!isAfterLast) {
                            // A row with a missing column, a null theme_info or malformed JSON is
                            // skipped, and the loop goes on to the next row.
                            try {
                                val themeInfo = getString(getColumnIndexOrThrow("theme_info"))
                                val appTheme = if (themeInfo != null) AppTheme(JSONObject(themeInfo)) else null
                                // With no earlier theme under this id, nothing is deleted and only
                                // missing image files are downloaded.
                                appTheme?.let {  theme ->
                                    applyThemeImages(theme, downloadedThemes[theme.id])
                                    map[theme.id] = theme
                                }
                            } catch (e: IllegalArgumentException) {
                                e.printStackTrace()
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            moveToNext()
                        }
                        downloadedThemes = map.toMap()
                    }
                    close()
                }
            }
        }
        else {
            downloadedThemes = defaultThemes.toMutableMap()
        }
    }

    private fun applyThemeImages(newTheme: AppTheme, oldTheme: AppTheme?) {
        syncImageComponent(newTheme.backgroundComponent, oldTheme?.backgroundComponent, newTheme)
        syncImageComponent(newTheme.iconComponent, oldTheme?.iconComponent, newTheme)
    }
}
