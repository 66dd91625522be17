/*
 * Contract for category shortcuts and related book data: it reads cached shortcuts and the ignored
 * and selected book ids, loads, saves, deletes and fetches shortcuts, and requests
 * recommendations. Operations that may fail or finish later report through onError, onSuccess,
 * onComplete or callback lambdas instead of returning values, while the get methods return lists
 * directly.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.UserAddIgnoreBook
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.UserGetYouMayAlsoLike
import com.belroto.meb.dataaccess.webservice.personalize.response.ShortcutCache

interface ShortcutRepository {
    fun getIgnoredBookIds(): List<Int>
    fun getSelectedBookIds(): List<Int>
    fun getShortcuts(): List<CategoryShortcut>

    /**
     * onSuccess gets the shortcuts, their cache entries and a Boolean; onError gets an Int, an
     * optional message and an optional Throwable.
     */
    fun loadShortcuts(
        page: Int,
        refresh: Boolean,
        perPage: Int,
        onError: (Int, String?, Throwable?) -> Unit,
        onSuccess: (List<CategoryShortcut>, List<ShortcutCache>, Boolean) -> Unit
    )

    /**
     * onComplete receives the same three values that loadShortcuts passes to onSuccess.
     */
    fun saveShortcuts(
        page: Int,
        shortcuts: List<CategoryShortcut>,
        cached: List<ShortcutCache>,
        shouldNotify: Boolean,
        onComplete: (List<CategoryShortcut>, List<ShortcutCache>, Boolean) -> Unit
    )

    /**
     * onSuccess gets no arguments, so callers learn only that the call succeeded.
     */
    fun deleteShortcuts(
        page: Int,
        shortcuts: List<CategoryShortcut>,
        notify: Boolean,
        onError: (Int, String?, Throwable?) -> Unit,
        onSuccess: () -> Unit
    )

    fun removeIgnoredBooks(ids: List<Int>)

    fun setBookIds(ids: List<Int>)

    fun fetchShortcuts(
        count: Int,
        onError: (Int, String?, Throwable?) -> Unit,
        onSuccess: (List<CategoryShortcut>) -> Unit
    )

    /**
     * explicit defaults to false, and because perPage comes after both lambdas, callers cannot
     * pass onSuccess as a trailing lambda.
     */
    fun getAvailableShortcut(
        limit: Int,
        mode: ShortcutMode,
        explicit: Boolean = false,
        onError: (ShortcutError) -> Unit,
        onSuccess: (List<CategoryShortcut>) -> Unit,
        perPage: Int
    )

    /**
     * The callback gets a Result typed with UserAddIgnoreBook.Fail and a Boolean.
     */
    fun userAddIgnoreBook(
        addIds: List<Int>,
        removeIds: List<Int>,
        callback: (Result<UserAddIgnoreBook.Fail, Boolean>) -> Unit
    )

    /**
     * excludeIds, cursor and offset default to null, so callers may omit them, while title,
     * category, type and limit must always be given.
     */
    fun userGetYouMayAlsoLike(
        page: RecommendationPage,
        bookId: Int,
        excludeIds: List<Int>? = null,
        title: String,
        category: String,
        type: RecommendationType,
        limit: Int,
        cursor: String? = null,
        offset: Int? = null,
        callback: (Result<UserGetYouMayAlsoLike.Fail, UserGetYouMayAlsoLike.Data>) -> Unit
    )

    fun showShortcuts(shortcuts: List<CategoryShortcut>)
}
