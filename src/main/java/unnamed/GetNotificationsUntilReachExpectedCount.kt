/*
 * Gathers notification messages by fetching pages from latestPage downward, one page per recursive
 * call. It stops once at least expectedCount messages are held or minPage has been fetched. Each
 * page's messages go after those already held, so the starting page's messages come first. A
 * failed fetch ends the walk.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess

class GetNotificationsUntilReachExpectedCount(
    private val getNotificationsOnPage: GetNotificationsOnPage
) {

    private suspend fun execute(
        currentPage: Int,
        minPage: Int,
        expectedCount: Int,
        accumulatedResponse: List<NotificationMessage>
    ): Result<Unit?, Success> {
        val currentPageResult = getNotificationsOnPage.getMessagesForPage(currentPage)

        if (currentPageResult.isFailure) {
            // Example: latestPage 5 gives 3 messages and page 4 fails, so the result is success
            // with successPage 5 and those 3 messages. If the first fetch fails, the result is a
            // failure carrying null.
            return if (accumulatedResponse.isNotEmpty()) {
                Success(
                    successPage = currentPage + 1,
                    messages = accumulatedResponse,
                ).asSuccess()
            } else null.asFailure()
        }

        val currentPageData = currentPageResult.getSuccess()!!

        val updatedResponse = mutableListOf<NotificationMessage>().apply {
            addAll(accumulatedResponse)
            addAll(currentPageData)
        }

        // Reaching the count wins over the page check. With expectedCount 10, pages giving 6 and
        // then 5 messages stop at 11 messages on the second page.
        if (updatedResponse.size >= expectedCount) return Success(
            successPage = currentPage,
            messages = updatedResponse,
        ).asSuccess()

        // The check runs after the fetch, so minPage itself is fetched. A latestPage at or below
        // minPage fetches exactly that one page.
        if (currentPage <= minPage) return Success(
            successPage = currentPage,
            messages = updatedResponse,
        ).asSuccess()

        // Walk back one page and keep accumulating
        return execute(
            currentPage = currentPage - 1,
            expectedCount = expectedCount,
            accumulatedResponse = updatedResponse,
            minPage = minPage,
        )
    }

    suspend operator fun invoke(latestPage: Int, minPage: Int, expectedCount: Int) = execute(
        currentPage = latestPage,
        expectedCount = expectedCount,
        accumulatedResponse = emptyList(),
        minPage = minPage,
    )

    data class Success(val successPage: Int, val messages: List<NotificationMessage>)
}
