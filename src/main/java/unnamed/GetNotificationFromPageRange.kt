/*
 * Fetches a range of notification pages through GetNotificationsOnPage and merges them into one
 * list. The public entry starts from an empty list. The first failed page ends the walk with a
 * null failure and drops the pages already gathered.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess

class GetNotificationFromPageRange(private val getNotificationsOnPage: GetNotificationsOnPage) {
    suspend fun execute(startPageId: Int, endPageId: Int): Result<Unit?, List<Selectable>> {
        return execute(notifications = emptyList(), startPageId = startPageId, endPageId = endPageId)
    }

    // Walks the pages from startPageId down to endPageId, collecting the notifications sorted by id in descending order.
    suspend fun execute(notifications: List<Selectable> = emptyList(), startPageId: Int, endPageId: Int): Result<Unit?, List<Selectable>> {
        // Example: start 3, end 1 fetches pages 3, 2 and 1, then stops at 0; a start below end
        // returns the input list without fetching.
        if (startPageId < endPageId) {
            return notifications.asSuccess()
        }

        val currentPageNotifications = getNotificationsOnPage.getMessagesForPage(startPageId)
        if (currentPageNotifications.isFailure) {
            return null.asFailure()
        }

        val sortedNotifications = ArrayList<Selectable>().apply {
            addAll(notifications)
            addAll(currentPageNotifications.success!!)
            if (size > 1) {
                sortWith(NotificationIdComparator())
            }
        }

        val previousPageId =  startPageId - 1
        return execute(notifications = sortedNotifications, startPageId = previousPageId, endPageId = endPageId)
    }

    class NotificationIdComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val notification1 = (o1 as Selectable).id
            val notification2 = (o2 as Selectable).id

            // Arguments are swapped, so higher ids sort first.
            return compareValues(notification2, notification1)
        }
    }
}
