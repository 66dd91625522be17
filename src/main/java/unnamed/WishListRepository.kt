/*
 * Declares the contract for a user's wish lists and follow lists: loading them, exposing the
 * loaded lists, creating and renaming lists, and adding, removing or checking books. Some members
 * report through success and failure callbacks. Others suspend and return a Result, a Boolean or a
 * FlagWithText. The default members at the end route contains, add and remove through isInWishList
 * and updateBookWishList, so implementers need not supply them.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.user.model.wishList.UserAddItemListToWishList
import com.belroto.meb.dataaccess.webservice.user.model.wishList.UserGetItemListDataFail

interface WishListRepository {
    val wishLists: List<WishList>
    suspend fun fetchWishList(): Result<UserSearchBooksIgnorUseCase.Failure, List<Book2>>
    val followLists: List<WishList>
    fun renameWishList(targetType: SearchTargetType,
                       listId: String,
                       onFail: () -> Unit,
                       onSuccess: 
                       (String) -> Unit)
    
    /**
     * refresh defaults to false when callers leave it out.
     */
    fun loadWishAndFollowList(refresh: Boolean = false,
                              onSuccess: () -> Unit,
                              onFailure: (SealedBase) -> Unit)

    suspend fun addItemsToWishList(items: List<UserAddItemListToWishList.Request.Item>): Result<UserAddItemListToWishList.Fail, Boolean>

    val recentLists: List<WishList>
    val sharedLists: List<WishList>
    fun isInWishList(bookId: Int): Boolean
    fun loadBookWishList(refresh: Boolean,
                         page: Int,
                         onSuccess: (List<Book2>, Int) -> Unit,
                         onFail: (FollowBookFailure) -> Unit)

    fun canRenameWishList(targetType: SearchTargetType,
                          listId: String): Boolean
    
    fun loadWishListPage(page: Int,
                         pageSize: Int,
                         onFail: (UserGetItemListDataFail) -> Unit,
                         onSuccess: (Int, List<Book2>) -> Unit)

    /**
     * add selects between adding and removing the book. Callers that pass only bookId and add
     * leave wishListId and rating at their defaults.
     */
    suspend fun updateBookWishList(bookId: Int,
                                add: Boolean,
                                wishListId: String = "",
                                rating: Double = -1.0): FlagWithText

    val lists: List<WishList>
    fun createWishList(targetType: SearchTargetType,
                       listId: String,
                       categoryId: String,
                       onFail: () -> Unit,
                       onSuccess: (String) -> Unit)
    /**
     * The suspending membership lookup. contains uses the non-suspending isInWishList instead.
     */
    suspend fun checkBookInWishList(bookId : Int): Boolean

    // The book detail page's names for the one-book lookup and changes (no name or price known).
    fun contains(bookId: Int): Boolean = isInWishList(bookId)

    /**
     * add and remove never consult isInWishList first. They always request the change, even when
     * the book is already in that state.
     */
    suspend fun add(bookId: Int): FlagWithText = updateBookWishList(bookId, true)

    suspend fun remove(bookId: Int): FlagWithText = updateBookWishList(bookId, false)

    /** The store cells' wish button: adds the book, or takes it off when it is on; true when it is on now. */
    suspend fun toggle(book: Book2): Boolean =
        updateBookWishList(book.bookId, !isInWishList(book.bookId), book.bookName, book.priceBaht).enabled
}
