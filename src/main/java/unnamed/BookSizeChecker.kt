/*
 * Totals a per-book number from the book store and treats that total as megabytes. It then returns
 * a failure carrying the total when the stored big-file warning mode asks for confirmation, and a
 * success otherwise.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess

class BookSizeChecker(
    private val myBookManager: BookStore = ServiceLocator.myBookManager,
    private val settingManager: ConnectivityInfo = ServiceLocator.settingManager
) {

    fun checkDownloadSize(bookList: List<Book2>): Result<SizeExceeded, Accepted> {
        val totalSize = bookList
            .mapNotNull { myBookManager.getBook(it.bookId) ?: it }
            .map { myBookManager.calculateRating(it) }
            .fold(0.0) { acc, i -> acc + i }

        return needsConfirmation(totalSize)
            .takeIfTrue(asFailure(SizeExceeded(totalSize)))
            .orElse(asSuccess(Accepted()))
    }

    fun needsConfirmation(size: Double, ): Boolean {
        return when (MobileNetworkOption.fromValue(settingManager.getBigFileWarningMode())) {
            MobileNetworkOption.ALWAYS_ALLOW -> false
            // For example, a total of 50.0 asks for confirmation here, while 49.9 does not.
            MobileNetworkOption.ASK_IF_OVER_50_MB -> size >= 50
            MobileNetworkOption.ASK_IF_OVER_200_MB -> size >= 200
        }
    }

    class SizeExceeded(val sizeMb: Double)

    class Accepted
}
