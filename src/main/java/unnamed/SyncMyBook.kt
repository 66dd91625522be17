package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.mybook.MyBookAPI
import com.belroto.meb.dataaccess.webservice.mybook.model.SyncMyBooksIncremental2

/**
 * One page of the incremental shelf sync after the first (which comes with the combined request):
 * the books and audiobooks changed since the user's last synced shelf version.
 */
class SyncMyBook {
    suspend fun execute(page: Int): Result<SyncMyBooksIncremental2.Failure, SyncMyBooksIncremental2.Data> {
        val user = ServiceLocator.getUserManager().getUserCache()
        val token = user?.getToken() ?: return SyncMyBooksIncremental2.Failure.InvalidToken.asFailure()
        return MyBookAPI.syncMyBooksIncremental2(token, user.getMybooksVersion(), listOf(TypeFilter.BOOK, TypeFilter.AUDIO), page)
    }
}
