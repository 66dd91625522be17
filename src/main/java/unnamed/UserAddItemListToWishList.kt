/*
 * Forwards a user's wish-list add request to UsersAPI and returns the outcome as a Result.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.dataaccess.webservice.user.model.wishList.UserAddItemListToWishList as UserAddItemListToWishListModel

class UserAddItemListToWishList {

    suspend fun execute(
        userId: String,
        items: List<UserAddItemListToWishListModel.Request.Item>

    ): Result<UserAddItemListToWishListModel.Fail, Boolean> {

        // The success and fail payloads are wrapped with asSuccess and asFailure, which gives a
        // Result with the fail model on one side and Boolean on the other.
        return UsersAPI.userAddItemListToWishList(userId, items)
            .onSuccess { it.asSuccess() }
            .onFail { it.asFailure() }
    }
}
