package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.user.model.wishList.UserAddItemListToWishList
import com.belroto.meb.dataaccess.webservice.user.model.wishList.UserGetItemListDataFail

/** The user's wish list and what the user follows (authors, categories, publishers, series). */
interface WishListRepository {
    val wishLists: List<WishList>
    suspend fun fetchWishList(): Result<UserSearchBooksIgnorUseCase.Failure, List<Book2>>
    val followLists: List<WishList>
    val lists: List<WishList>
    fun renameWishList(type: SearchTargetType,
                       id: String,
                       onSuccess: () -> Unit,
                       onFail: (String) -> Unit)

    /**
     * Passing forceRefresh as true is the way a caller asks for the lists to be loaded again.
     */
    fun loadWishAndFollowList(forceRefresh: Boolean = false,
                              onSuccess: () -> Unit,
                              onFailure: (SealedBase) -> Unit)

    suspend fun addItemsToWishList(list: List<UserAddItemListToWishList.Request.Item>): Result<UserAddItemListToWishList.Fail, Boolean>

    val recentLists: List<WishList>
    val sharedLists: List<WishList>
    fun isInWishList(bookId: Int): Boolean
    /**
     * Success passes the books together with an Int.
     */
    fun loadBookWishList(refresh: Boolean,
                         page: Int,
                         onSuccess: (List<Book2>, Int) -> Unit,
                         onFail: (BaseModel2) -> Unit)

    fun canRenameWishList(type: SearchTargetType,
                          id: String): Boolean

    /**
     * Success reports an Int alongside the page of books.
     */
    fun loadWishListPage(page: Int,
                         size: Int,
                         onFail: (UserGetItemListDataFail) -> Unit,
                         onSuccess: (Int, List<Book2>) -> Unit)

    /** Adds the book to (or takes it off) the wish list; the flag tells whether it is on it now. */
    suspend fun updateBookWishList(bookId: Int,
                                   add: Boolean,
                                   bookName: String,
                                   price: Double): FlagWithText

    fun createWishList(type: SearchTargetType,
                       id: String,
                       name: String,
                       onSuccess: () -> Unit,
                       onFail: (String) -> Unit)
    suspend fun checkBookInWishList(bookId : Int): Boolean

    // The book detail page's names for the one-book lookup and changes (no name or price known).
    fun contains(bookId: Int): Boolean = isInWishList(bookId)

    suspend fun add(bookId: Int): FlagWithText = updateBookWishList(bookId, true, "", -1.0)

    suspend fun remove(bookId: Int): FlagWithText = updateBookWishList(bookId, false, "", -1.0)

    /** The store cells' wish button: adds the book, or takes it off when it is on; true when it is on now. */
    suspend fun toggle(book: Book2): Boolean =
        updateBookWishList(book.bookId, !isInWishList(book.bookId), book.bookName, book.priceBaht).enabled
}
