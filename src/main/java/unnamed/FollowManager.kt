/*
 * Keeps the signed-in user's follow lists and book wish list, mirroring server state in memory and
 * pushing local wish-list rows up to the server. loadWishAndFollowList fills followCache and
 * wishListIds from one server response, and the list getters read followCache. Create and delete
 * calls keep followCache in step after the server confirms. fetchWishList reads local database
 * rows into wishListBooks, adds prices from a search call and uploads the rows; loadWishListPage
 * then uses wishListBooks to filter server pages. Bus events tell listeners when wishListIds
 * changes, and this class listens for sync events.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.BookMapper
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.store.StoreAPI
import com.belroto.meb.dataaccess.webservice.store.model.UserSearchBooksIgnorAPIData
import com.belroto.meb.dataaccess.webservice.store.model.follow.FollowAuthorData
import com.belroto.meb.dataaccess.webservice.store.model.follow.FollowCategoryData
import com.belroto.meb.dataaccess.webservice.store.model.follow.FollowPublisherData
import com.belroto.meb.dataaccess.webservice.store.model.follow.FollowSeriesData
import com.belroto.meb.dataaccess.webservice.store.model.follow.GetFollowBookData
import com.belroto.meb.dataaccess.webservice.store.model.follow.GetWishAndFollowListResponseData
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.dataaccess.webservice.user.model.wishList.GetItemListData
import com.belroto.meb.dataaccess.webservice.user.model.wishList.GetItemListDataGetInvalidToken
import com.belroto.meb.dataaccess.webservice.user.model.wishList.GetItemListDataNotFound
import com.belroto.meb.dataaccess.webservice.user.model.wishList.GetMGetItemListDataNetworkFail
import com.belroto.meb.dataaccess.webservice.user.model.wishList.UserAddItemListToWishList
import com.belroto.meb.dataaccess.webservice.user.model.wishList.UserGetItemListDataFail
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import java.util.Date

class FollowManager(val userManager: ReaderUserService) : WishListRepository {

    /**
     * Follow entries grouped by target type and keyed by id. The outer map is fixed to these five
     * types, so a lookup for any other type gives null and the safe calls below make it a no-op or
     * an empty list.
     */
    private val followCache = mapOf(
        SearchTargetType.AUTHOR to mutableMapOf<String, WishList>(),
        SearchTargetType.CATEGORY to mutableMapOf<String, WishList>(),
        SearchTargetType.CATEGORY_GROUP to mutableMapOf<String, WishList>(),
        SearchTargetType.PUBLISHER to mutableMapOf<String, WishList>(),
        SearchTargetType.SERIES to mutableMapOf<String, WishList>()
    )

    /**
     * Holds the token used in the last successful server load, despite its name;
     * loadWishAndFollowList reloads when the current token differs.
     */
    private var currentUserName = ""
    /**
     * Set when a load starts and reset to null when it fails, so the next call retries.
     */
    private var lastSyncDate: Date? = null

    /**
     * Book ids on the server wish list. They are replaced on each load, changed after add/remove
     * calls and trimmed by sync events.
     */
    private val wishListIds = mutableListOf<Int>()
    /**
     * Books from the local wishlist table, keyed by book id. fetchWishList fills it and
     * loadWishListPage reads it.
     */
    private val wishListBooks = HashMap<Int, Book2>()

    private fun refreshFollowCaches(userGetWishAndFollowListResponse: GetWishAndFollowListResponseData) {
        // Clearing first drops follows that no longer exist on the server, since the loaders below
        // only add.
        clearFollowCaches()
        loadAuthorFollows(userGetWishAndFollowListResponse.follow_author_list)
        loadCategoryFollows(userGetWishAndFollowListResponse.follow_category_list)
        loadPublisherFollows(userGetWishAndFollowListResponse.follow_publisher_list)
        loadSeriesFollows(userGetWishAndFollowListResponse.follow_series_list)

        // The id list is replaced as a whole, unlike the maps, which are cleared above.
        wishListIds.clear()
        wishListIds.addAll(userGetWishAndFollowListResponse.wish_list)
    }

    /**
     * Author follows have no numeric id, so the author name serves as both key and display name. A
     * repeated name keeps the last entry.
     */
    private fun loadAuthorFollows(list: List<FollowAuthorData>) {
        list.forEach { data ->
            val follow = WishList(SearchTargetType.AUTHOR, data.author_name, data.author_name)
            followCache[follow.type]?.put(follow.id, follow)
        }
    }

    /**
     * The numeric category id becomes the string key, for example 12 becomes "12", which matches
     * the id form that canRenameWishList and renameWishList look up.
     */
    private fun loadCategoryFollows(list: List<FollowCategoryData>) {
        list.forEach { data ->
            val follow =
                WishList(SearchTargetType.CATEGORY, data.category_id.toString(), data.category_name)
            followCache[follow.type]?.set(follow.id, follow)
        }
    }

    private fun loadPublisherFollows(list: List<FollowPublisherData>) {
        list.forEach { data ->
            val follow = WishList(
                SearchTargetType.PUBLISHER,
                data.publisher_id.toString(),
                data.publisher_name
            )
            followCache[follow.type]?.set(follow.id, follow)
        }
    }

    private fun loadSeriesFollows(list: List<FollowSeriesData>) {
        list.forEach { data ->
            val follow =
                WishList(SearchTargetType.SERIES, data.series_id.toString(), data.series_name)
            followCache[follow.type]?.set(follow.id, follow)
        }
    }

    /**
     * Reads the CATEGORY_GROUP bucket. refreshFollowCaches clears it but never loads it, so only
     * createWishList with that type adds to it. toList returns a snapshot, so later cache changes
     * don't reach the caller.
     */
    override val wishLists: List<WishList> get() {
        val catGroup = followCache[SearchTargetType.CATEGORY_GROUP]
        return (catGroup?.values?.toList()) ?: mutableListOf()
    }

    /**
     * Snapshot of the publisher follows.
     */
    override val followLists: List<WishList> get() {
        val publisheres = followCache[SearchTargetType.PUBLISHER]
        return (publisheres?.values?.toList()) ?: mutableListOf()
    }

    /**
     * Returns a Failure only when the price lookup fails. An upload failure is only logged, and
     * with no local rows the result is an empty Success.
     */
    override suspend fun fetchWishList(): Result<UserSearchBooksIgnorUseCase.Failure, List<Book2>> {
        var result: Result<UserSearchBooksIgnorUseCase.Failure, List<Book2>>? = null
        val items = ArrayList<UserAddItemListToWishList.Request.Item>()
        // This local shadows the field of the same name and holds the cached user name, which
        // selects this user's rows.
        val currentUserName = ServiceLocator.getUserManager().getUserCache()?.getUserName()
        // Cleared before the query so books from an earlier user or call don't stay in the map.
        wishListBooks.clear()
        executeDb { database ->
            val cursor = database.rawQuery("SELECT * FROM wishlist WHERE user_name = ?", arrayOf(currentUserName))
            // The loop runs cursor.count times from the first row, adding each book twice: once to
            // the map and once as a "book" item for upload.
            if (cursor.moveToFirst()) {
                val count = cursor.count
                var index = 0
                while (index < count) {
                    wishListBooks.put(
                        cursor.getInt(cursor.getColumnIndex("book_id")),
                        Book2(
                            cursor.getInt(cursor.getColumnIndex("book_id")),
                            cursor.getString(cursor.getColumnIndex("book_name")),
                            cursor.getString(cursor.getColumnIndex("author")),
                            cursor.getInt(cursor.getColumnIndex("publisher_id")),
                            cursor.getString(cursor.getColumnIndex("publisher_name")),
                            cursor.getInt(cursor.getColumnIndex("category_id")),
                            cursor.getString(cursor.getColumnIndex("category_name")),
                            cursor.getInt(cursor.getColumnIndex("has_struct")),
                            cursor.getString(cursor.getColumnIndex("file_type"))
                        )
                    )
                    items.add(
                        UserAddItemListToWishList.Request.Item(
                            "book",
                            cursor.getInt(
                                cursor.getColumnIndex(
                                    "book_id"
                                )
                            )
                        )
                    )
                    cursor.moveToNext()
                    ++index
                }
            }
            cursor.close()
        }
        // Only books already in the map get prices. If the search fails, result is set and the
        // books keep their default prices.
        if (wishListBooks.isNotEmpty()) {
            val list = ArrayList<Int>(wishListBooks.size)
            for (key in wishListBooks.keys) {
                list.add(key)
            }
            ServiceLocator.getSearchBooksRepository().searchBooksIgnoringApi(list, null, null)
                .onFail { result = Result.Failure(it) }
                .onSuccess { applyBookPrices(it) }
        }
        // Locally stored wish list rows are uploaded to the server
        saveWishListToServer(items)
        // On success, returns a new list built from the map values, in HashMap order.
        return result ?: Result.Success(ArrayList<Book2>(wishListBooks.values))
    }

    /**
     * A missing price becomes 0.0. Only books already in wishListBooks are updated, so extra books
     * in the response are ignored. An adult flag of exactly 1 marks the book adult-only.
     */
    private fun applyBookPrices(data: UserSearchBooksIgnorAPIData.Data) {
        for (books in data.books) {
            if (wishListBooks.containsKey(books.bookId)) {
                wishListBooks.get(books.bookId)?.priceBaht =
                    if (books.book_baht_price != null) books.book_baht_price!!.toDouble() else 0.0
                wishListBooks.get(books.bookId)?.priceDollar =
                    if (books.book_dollar_price != null) books.book_dollar_price!!.toDouble() else 0.0
                wishListBooks.get(books.bookId)?.priceCover =
                    if (books.book_cover_price != null) books.book_cover_price!!.toDouble() else 0.0
                wishListBooks.get(books.bookId)?.isAdultOnly = books.adult == 1
                wishListBooks.get(books.bookId)?.thumbnailPath = books.book_thumbnail_path
            }
        }
    }

    /**
     * Snapshot of the author follows.
     */
    override val lists: List<WishList> get() {
        val authors = followCache[SearchTargetType.AUTHOR]
        return (authors?.values?.toList()) ?: mutableListOf()
    }

    /**
     * Despite its name, this asks the server to delete the follow. On success it removes the id
     * from that type's cache, and the placeholder name in the temporary WishList is used only to
     * find the bucket.
     */
    override fun renameWishList(
        type: SearchTargetType,
        id: String,
        onSuccess: () -> Unit,
        onFail: (String) -> Unit
    ) {

        val token = userManager.getUserToken()
        if (token == null) {
            onFail.invoke("Token not found")
            return
        }

        // type.value is what the server expects, and the cache is changed only in onSuccess, so a
        // failed call leaves the local state as it was.
        StoreAPI.userDeleteFollowList(
            token,
            type.value,
            id,
            onFail = { code, description, error ->
                onFail.invoke(description)
            },
            onSuccess = {
                val follow = WishList(type, id, "unfollowd")
                followCache[follow.type]?.remove(follow.id)
                onSuccess.invoke()
            }
        )
    }


    /**
     * A server call is made when the sync check fails, when forceRefresh is set, or when the token
     * differs from the one last loaded. Otherwise onSuccess runs at once with the cached data.
     */
    override fun loadWishAndFollowList(
        forceRefresh: Boolean,
        onSuccess: () -> Unit,
        onFail: (SealedBase) -> Unit
    ) {
        if (!isSyncValid() || forceRefresh || userManager.getUserToken() != currentUserName) {
            // The timestamp is set before the request, so calls made while it is in flight see a
            // recent sync. The failure path clears it again.
            lastSyncDate = DateTimeUtils.now()
            val token = userManager.getUserToken()
            if (token == null) {
                onFail.invoke((MissingTokenError))
                return
            }

            StoreAPI.userGetWishAndFollowList(token, { response ->
                currentUserName = token
                refreshFollowCaches(response)
                onSuccess.invoke()
            }, { _, _, _ ->
                lastSyncDate = null
                onFail.invoke((StoreError))
            })
        } else {
            onSuccess.invoke()
        }
    }

    /**
     * The token is passed on even when null, and the use case decides what that means.
     */
    override suspend fun addItemsToWishList(list: List<UserAddItemListToWishList.Request.Item>): Result<UserAddItemListToWishList.Fail, Boolean> {
        val token = userManager.getUserToken()
        val execute = AddItemsToWishListUseCase().execute(token, list)
        return execute
    }


    /**
     * Snapshot of the category follows.
     */
    override val recentLists: List<WishList> get() {
        val recents = followCache[SearchTargetType.CATEGORY]
        return (recents?.values?.toList()) ?: mutableListOf()
    }

    /**
     * Snapshot of the series follows.
     */
    override val sharedLists: List<WishList> get() {
        val shared = followCache[SearchTargetType.SERIES]
        return (shared?.values?.toList()) ?: mutableListOf()
    }

    /**
     * Reads only the ids from the last load and later local changes; no server call.
     */
    override fun isInWishList(bookId: Int): Boolean {
        return wishListIds.contains(bookId)
    }

    /**
     * Forwards the server's total count with the mapped page, so the caller can page through the
     * list; refresh is passed straight to the API.
     */
    override fun loadBookWishList(refresh: Boolean,
        page: Int,
        onSuccess: (List<Book2>, Int) -> Unit,
        onFail: (FollowBookFailure) -> Unit)
    {
        val token = userManager.getUserToken()
        if (token == null) {
            onFail.invoke(MissingTokenState)
        } else {
            StoreAPI.userGetFollowListBook(token, page, refresh, { error: FollowBookFailure ->
                onFail.invoke(error)
            }, { data: GetFollowBookData ->
                onSuccess.invoke(
                    data.books.map {
                        BookMapper.mapToBook(it)
                    },
                    data.count
                )
            })
        }
    }

    /**
     * True only if that type has a bucket holding the id, which is the same condition under which
     * renameWishList's cache removal has an effect.
     */
    override fun canRenameWishList(
        type: SearchTargetType,
        id: String
    ): Boolean {
        val globalId = followCache[type]

        if (globalId == null) {
            return false
        } else {
            return globalId.containsKey(id)
        }
    }

    /**
     * This takes the token from ServiceLocator's user manager rather than the userManager field.
     */
    override fun loadWishListPage(
        page: Int,
        size: Int,
        onFail: (UserGetItemListDataFail) -> Unit,
        onSuccess: (Int, List<Book2>) -> Unit
    ) {
        val token = ServiceLocator.getUserManager().getUserToken()
        if (token == null) {
            onFail.invoke(GetItemListDataGetInvalidToken)
            return
        }
        UsersAPI.userSearchItemsInWishList(
            token, page, size, { code, messageError, error ->
                if (messageError == "Users_userSearchItemsInWishList_NotFound") {
                    onFail.invoke(GetItemListDataNotFound)
                } else {
                    onFail.invoke(GetMGetItemListDataNetworkFail)
                }
            }, { data: GetItemListData ->
                val integer = data.count
                // Books already loaded from the local table are removed, so a book present both
                // locally and on the server is not listed twice. The count is the server's figure
                // and does not count the removed books.
                val list = data.item_list.map {
                    BookMapper.mapToBook(it)
                }.filter {
                    !wishListBooks.containsKey(it.bookId)
                }
                onSuccess.invoke(integer, list)
            })
    }

    /**
     * The flag tells whether the book ends up in the wish list: true after an add or a duplicate
     * add, false after a removal. A false flag with a message means failure.
     */
    override suspend fun updateBookWishList(
        bookId: Int,
        add: Boolean,
        bookName: String,
        price: Double
    ): FlagWithText {

        // suspendCoroutine bridges the callback API; each path must call resume exactly once, or
        // the caller stays suspended.
        return withContext(CoroutineDispatchers.instance.dispatcher) {
            suspendCoroutine<FlagWithText> {
                val token = userManager.getUserToken()
                if (token == null) {
                    it.resume(FlagWithText(false, "Token not found. Please log in again"))
                    return@suspendCoroutine
                }

                if (add) {
                    // In onSuccess the continuation resumes before wishListIds is updated and the
                    // event is posted, so the caller may continue before they run.
                    UsersAPI.userAddItemToWishList(
                        token, "book", bookId, onSuccess = {
                            it.resume(FlagWithText(true))
                            wishListIds.add(bookId)
                            postBus(WishListChangedEvent())
                            AnalyticsTracker.trackEvent(
                                GlobalState.getAppContext(),
                                StoreEvent.BookPurchaseEvent(bookId, bookName, price)
                            )
                        }, onFail = { code, message, error ->
                            if (message.contains("DuplicateItemInWishList")) {
                                // A duplicate means the book is already in the list, so it counts
                                // as success; wishListIds is not updated in this case.
                                it.resume(FlagWithText(true))
                            } else {
                                it.resume(FlagWithText(false, message))
                            }
                        })
                } else {
                    UsersAPI.userRemoveItemFromWishList(
                        token,
                        "book",
                        bookId,
                        onSuccess = {
                            it.resume(FlagWithText(false))
                            wishListIds.remove(bookId)
                            postBus(WishListChangedEvent())
                        },
                        onFail = { code, message, error ->
                            it.resume(FlagWithText(false, message))
                        })
                }
            }
        }
    }

    /**
     * Adds the follow on the server and caches it under type and id only after the server
     * confirms. An existing cache entry with the same id is replaced.
     */
    override fun createWishList(
        type: SearchTargetType,
        id: String,
        name: String,
        onSuccess: () -> Unit,
        onFail: (String) -> Unit
    ) {
        val token = userManager.getUserToken()
        if (token == null) {
            onFail.invoke("Token not found")
            return
        }

        StoreAPI.userAddFollowList(
            token,
            type.value,
            id,
            onFail = { code, description, error ->
                if (description == "Store_userAddFollowList_OverFollowLimit") {
                    // The limit error gets a fixed two-language message; every other failure
                    // passes the server description through.
                    onFail.invoke("The follow lists limit exceed.\n\n\u0e04\u0e38\u0e13\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23\u0e15\u0e34\u0e14\u0e15\u0e32\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e40\u0e15\u0e47\u0e21\u0e08\u0e33\u0e19\u0e27\u0e19\u0e41\u0e25\u0e49\u0e27 \u0e01\u0e23\u0e38\u0e13\u0e32\u0e22\u0e01\u0e40\u0e25\u0e34\u0e01\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23\u0e1a\u0e32\u0e07\u0e2a\u0e48\u0e27\u0e19\u0e01\u0e48\u0e2d\u0e19\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23\u0e43\u0e2b\u0e21\u0e48")
                } else {
                    onFail.invoke(description)
                }

            }, onSuccess = {
                val follow = WishList(type, id, name)
                followCache[follow.type]?.put(follow.id, follow)
                onSuccess.invoke()
            })
    }

    /**
     * Called through the event bus registered in init; only completed syncs are handled.
     */
    @Subscribe
    fun onSyncEvent(event: SyncStateEvent) {
        if (!event.isSynced) {
            return
        }

        var forceRefresh = false
        // Books the user owns are taken off the local wish-list ids. The event is posted once, and
        // only if at least one id was removed.
        val items = ServiceLocator.getMyBookManager().getBooks()
        items.forEach { purchase ->
            if (wishListIds.remove(purchase.bookId)) {
                forceRefresh = true
            }
        }

        if (forceRefresh) {
            postBus(WishListChangedEvent())
        }
    }

    /**
     * Loads through loadWishAndFollowList, which may answer from the cache, and answers from
     * wishListIds on both success and failure. A failed load gives the result from whatever ids
     * were last held.
     */
    override suspend fun checkBookInWishList(bookId: Int): Boolean {
        return withContext(CoroutineDispatchers.instance.dispatcher) {
            suspendCoroutine<Boolean> { continuation ->
                loadWishAndFollowList(
                    onSuccess = {
                        continuation.resume(wishListIds.contains(bookId));
                    }, onFail = {
                        continuation.resume(wishListIds.contains(bookId))
                    })
            }
        }
    }

    init {
        // Registration happens after all fields above are initialized, so onSyncEvent never sees
        // unset state.
        subscribeBus(this)
    }

    // True while the last sync is recent enough to reuse the cached lists
    private fun isSyncValid(): Boolean {
        // Returns true only when lastSyncDate is set and DateTimeUtils.isExpired accepts the
        // milliseconds elapsed since it. The elvis fallback to now is not reached after the null
        // check.
        if (lastSyncDate == null || !DateTimeUtils.isExpired(DateTimeUtils.now().getTime() - (lastSyncDate
                ?: DateTimeUtils.now()).getTime())
        ) {
            return false
        }
        return true
    }

    private fun clearFollowCaches() {
        followCache[SearchTargetType.CATEGORY]?.clear()
        followCache[SearchTargetType.CATEGORY_GROUP]?.clear()
        followCache[SearchTargetType.PUBLISHER]?.clear()
        followCache[SearchTargetType.AUTHOR]?.clear()
        followCache[SearchTargetType.SERIES]?.clear()
    }

    /**
     * With no items this returns without a server call. Otherwise failures are only logged, and
     * success lets the local rows be deleted.
     */
    suspend fun saveWishListToServer(items: List<UserAddItemListToWishList.Request.Item>) {
        if (items.isEmpty()) {
            return
        }
        ServiceLocator.getItemRepository().addItemsToWishList(items).onFail {
            logAddFailure(it)
        }.onSuccess { success ->
            val userName = ServiceLocator.getUserManager().getUserCache()?.getUserName()
            if (success) {
                // Uploaded rows are no longer needed locally
                CoroutineLauncher.launch(CoroutineDispatchers.instance) {
                    executeDb { database ->
                        database.execSQL(
                            "DELETE FROM wishlist Where user_name = ?",
                            arrayOf(userName)
                        )
                    }
                }
            }
        }
    }

    /**
     * Logs the use case's error messages; callers get no failure result from here.
     */
    private fun logAddFailure(error: UserAddItemListToWishList.Fail) {
        AppLogger.log("userAddItemListToWishList", "userAddItemListToWishList error: " + error.errorMessages)
    }

}
