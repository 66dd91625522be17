/*
 * Keeps the user's store shortcuts and book-id lists and calls the Personalize web service for
 * them. Shortcut lists are fetched or replaced through manageShortcuts, which runs
 * userManageShortcut calls one at a time from a queue. Each answer goes through saveShortcuts,
 * which replaces the in-memory list and rewrites the category_shortcut table. Ignored and selected
 * book ids live only in memory. Most server calls stop when there is no user token.
 */
package unnamed

import android.content.ContentValues
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.personalize.PersonalizeAPI
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.UserAddIgnoreBook
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.UserGetYouMayAlsoLike
import com.belroto.meb.dataaccess.webservice.personalize.response.ShortcutCache

/**
 * The user's store shortcuts and personal book lists: the shortcuts come from
 * Personalize.userManageShortcut and are kept in the category_shortcut table, the choices from
 * Personalize.userGetAvailableShortcut; ignored books go to Personalize.userAddIgnoreBook and
 * recommendations come from Personalize.userGetYouMayAlsoLike.
 */
class ReaderPreferences : ShortcutRepository {
    /**
     * Guarded by its own monitor: saveShortcuts writes it and getShortcuts copies it, both under
     * synchronized.
     */
    private val shortcuts = ArrayList<CategoryShortcut>()
    private val ignoredBookIds = LinkedHashSet<Int>()
    private val selectedBookIds = ArrayList<Int>()
    /**
     * Pending userManageShortcut calls. The head is the call in flight, and it is removed only
     * when it answers.
     */
    private val shortcutCalls = ArrayDeque<() -> Unit>()

    private fun token(): String? = ServiceLocator.getUserManager().getUserToken()

    override fun getIgnoredBookIds(): List<Int> = ignoredBookIds.toList()

    override fun getSelectedBookIds(): List<Int> = selectedBookIds.toList()

    override fun getShortcuts(): List<CategoryShortcut> = synchronized(shortcuts) { shortcuts.toList() }

    override fun loadShortcuts(
        page: Int,
        refresh: Boolean,
        perPage: Int,
        onError: (Int, String?, Throwable?) -> Unit,
        onSuccess: (List<CategoryShortcut>, List<ShortcutCache>, Boolean) -> Unit
    ) {
        // With no token this reports code -1 with no message or error and sends nothing.
        val token = token() ?: return onError(-1, null, null)
        // A get's answer is saved without notification, then onSuccess gets the server's list,
        // caches and default flag. A null error code becomes -1.
        manageShortcuts(token, "get", page, null, { list, caches, isDefault ->
            saveShortcuts(page, list, caches, false) { _, _, _ -> onSuccess(list, caches, isDefault) }
        }, { code, message, error -> onError(code ?: -1, message, error) })
    }

    override fun saveShortcuts(
        page: Int,
        shortcuts: List<CategoryShortcut>,
        cached: List<ShortcutCache>,
        shouldNotify: Boolean,
        onComplete: (List<CategoryShortcut>, List<ShortcutCache>, Boolean) -> Unit
    ) {
        synchronized(this.shortcuts) {
            this.shortcuts.clear()
            this.shortcuts.addAll(shortcuts)
        }
        // The table is cleared and refilled with the whole list, so rows from an earlier, longer
        // list do not survive.
        executeDbAsync { db ->
            db.delete("category_shortcut", null, null)
            val now = Clock.format(Clock.now())
            shortcuts.forEachIndexed { index, shortcut ->
                db.insert("category_shortcut", null, ContentValues().apply {
                    // The row id is the list position, which keeps the order. primary_id joins
                    // page and target: page 2 and target 15 give 2-15.
                    put("id", index.toString())
                    put("target_id", shortcut.targetId)
                    put("color", shortcut.color)
                    put("enable", if (shortcut.enable) 1 else 0)
                    put("name", shortcut.shortCutName)
                    put("edit_date", now)
                    put("primary_id", "$page-${shortcut.targetId}")
                })
            }
        }
        // onComplete runs once the write is handed to executeDbAsync, with the same lists it was
        // given.
        onComplete(shortcuts, cached, shouldNotify)
    }

    /** The settings page's save: the edited list (deletions, order, colours) replaces the user's shortcuts. */
    override fun deleteShortcuts(
        page: Int,
        shortcuts: List<CategoryShortcut>,
        notify: Boolean,
        onError: (Int, String?, Throwable?) -> Unit,
        onSuccess: () -> Unit
    ) {
        val token = token() ?: return onError(-1, null, null)
        // A set sends the edited list, but the server's answer, not the sent list, is what gets
        // saved.
        manageShortcuts(token, "set", page, shortcuts, { list, caches, _ ->
            saveShortcuts(page, list, caches, notify) { _, _, _ -> onSuccess() }
        }, { code, message, error -> onError(code ?: -1, message, error) })
    }

    override fun removeIgnoredBooks(ids: List<Int>) {
        ignoredBookIds.removeAll(ids.toSet())
    }

    override fun setBookIds(ids: List<Int>) {
        selectedBookIds.clear()
        selectedBookIds.addAll(ids)
    }

    override fun fetchShortcuts(
        count: Int,
        onError: (Int, String?, Throwable?) -> Unit,
        onSuccess: (List<CategoryShortcut>) -> Unit
    ) {
        loadShortcuts(count, true, count, onError) { list, _, _ -> onSuccess(list) }
    }

    override fun getAvailableShortcut(
        limit: Int,
        mode: ShortcutMode,
        explicit: Boolean,
        onError: (ShortcutError) -> Unit,
        onSuccess: (List<CategoryShortcut>) -> Unit,
        perPage: Int
    ) {
        val token = token() ?: return onError(EmptyItem)
        // A missing user cache, or an id that is not a number, sends user 0.
        val userId = ServiceLocator.getUserManager().getUserCache()?.getUserId()?.toIntOrNull() ?: 0
        // An empty answer and a failure both reach onError as EmptyItem; the failure's code and
        // message are dropped.
        PersonalizeAPI.userGetAvailableShortcut(token, userId, mode.type, limit, { list ->
            if (list.isEmpty()) onError(EmptyItem) else onSuccess(list)
        }, { _, _, _ -> onError(EmptyItem) })
    }

    override fun userAddIgnoreBook(
        addIds: List<Int>,
        removeIds: List<Int>,
        callback: (Result<UserAddIgnoreBook.Fail, Boolean>) -> Unit
    ) {
        val token = token() ?: return callback(UserAddIgnoreBook.Fail.InvalidToken.asFailure())
        CoroutineLauncher.launch(BackgroundScope) {
            // Only addIds go to the server; removeIds change only the local set.
            val result = PersonalizeAPI.userAddIgnoreBook(token, addIds, null)
            if (result.success == true) {
                // Applied only on success, add before remove, so an id in both lists ends up not
                // ignored. The callback is called from the coroutine started in BackgroundScope.
                ignoredBookIds.addAll(addIds)
                ignoredBookIds.removeAll(removeIds.toSet())
            }
            callback(result)
        }
    }

    override fun userGetYouMayAlsoLike(
        page: RecommendationPage,
        bookId: Int,
        excludeIds: List<Int>?,
        title: String,
        category: String,
        type: RecommendationType,
        limit: Int,
        cursor: String?,
        offset: Int?,
        callback: (Result<UserGetYouMayAlsoLike.Fail, UserGetYouMayAlsoLike.Data>) -> Unit
    ) {
        val user = ServiceLocator.getUserManager().getUserCache()
        CoroutineLauncher.launch(BackgroundScope) {
            // No user or token sends empty strings instead of stopping. A category that is not a
            // number gives an empty list, while "12" gives [12]. An empty title sends no page
            // cache.
            callback(PersonalizeAPI.userGetYouMayAlsoLike(
                userId = user?.getUserId() ?: "",
                firstSortKey = type.sortKey,
                showCatIdList = listOfNotNull(category.toIntOrNull()),
                lastSortKey = cursor ?: "",
                pageKey = page.pageKey,
                inputToken = token() ?: "",
                deviceId = GlobalState.getDeviceId(GlobalState.getAppContext()).toString(),
                resultPerPage = limit,
                pageCache = title.takeIf { it.isNotEmpty() },
                targetPageNo = offset
            ))
        }
    }

    override fun showShortcuts(shortcuts: List<CategoryShortcut>) {
        val token = token() ?: return
        // Page 0, saved with notification. Failures and a missing token are ignored.
        manageShortcuts(token, "set", 0, shortcuts, { list, caches, _ ->
            saveShortcuts(0, list, caches, true) { _, _, _ -> }
        }, { _, _, _ -> })
    }

    /**
     * Personalize.userManageShortcut, one call at a time in the order made: a "get" (the settings page's resume) sent
     * beside the "set" of a pick just made could be answered first, with the list before the pick.
     */
    private fun manageShortcuts(
        token: String,
        action: String,
        page: Int,
        shortcuts: List<CategoryShortcut>?,
        onSuccess: (List<CategoryShortcut>, List<ShortcutCache>, Boolean) -> Unit,
        onFail: (Int?, String, Throwable?) -> Unit
    ) {
        val call = {
            PersonalizeAPI.userManageShortcut(token, action, page, true, shortcuts, { list, caches, isDefault ->
                nextInTurn()
                // nextInTurn has already run, so the next queued call starts before this caller's
                // handler.
                onSuccess(list, caches, isDefault)
            }, { code, message, error -> nextInTurn(); onFail(code, message, error) })
        }
        // A size of 1 after adding means the queue was empty, so this call starts now; otherwise
        // it waits for nextInTurn.
        val first = synchronized(shortcutCalls) { shortcutCalls.addLast(call); shortcutCalls.size == 1 }
        if (first) call()
    }

    private fun nextInTurn() {
        // Removes the finished head and starts the new head after the lock is released, so the
        // lock is not held while a request is sent. A set queued behind a running get starts when
        // the get answers.
        synchronized(shortcutCalls) { shortcutCalls.removeFirst(); shortcutCalls.firstOrNull() }?.invoke()
    }
}
