package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.dataaccess.webservice.user.model.wishList.UserAddItemListToWishList

/** Uploads wish list items kept on the device to the user's wish list on the server. */
class AddItemsToWishListUseCase {
    suspend fun execute(
        token: String?,
        items: List<UserAddItemListToWishList.Request.Item>
    ): Result<UserAddItemListToWishList.Fail, Boolean> =
        if (token == null) UserAddItemListToWishList.Fail.InvalidInputToken.asFailure()
        else UsersAPI.userAddItemListToWishList(token, items)
}
