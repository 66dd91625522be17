/*
 * Loads one page of notification messages for the current user and returns them sorted by
 * descending id. getMessagesForPage validates the page and user, then calls getNotificationAPI.
 * That method picks between the decrypting API and the plain API according to
 * decryptNotificationEnable. Progress is written through logger.onQueryCleared, including every
 * message when verboseLog is set. One field remembers the user id of the last logged decryption
 * failure.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess

class GetNotificationsOnPage(
    private val decryptNotificationEnable: Boolean,
    private val verboseLog: Boolean,
    private val api: NotificationAPI,
    private val currentUserProvider: CurrentUserProvider,
    private val getNotificationPathAndKey: NotificationPathAndKeyFetcher,
    private val notificationFileDecryptor: NotificationKeyCipher,
    private val logger: SearchListener,
) {

  /**
   * Holds the user id of the last logged decryption failure, so consecutive failures for the same
   * user are logged once.
   */
  private var originalDecryptNotificationErrorCode: Int? = null

  private suspend fun callApiOnCurrentFeatureEnable(
      page: Int,
      userId: Int,
      mcs: String,
  ): Result<NotificationAPI.MessageResult, List<Selectable>> {
    // With decryption enabled, the path and key are fetched first. If that fetch fails, the result
    // is a Loaded failure and no message request is made.
    return if (decryptNotificationEnable) {
      val pathApi = getNotificationPathAndKey.execute()

      if (pathApi.isFailure()) {
        NotificationAPI.MessageResult.Loaded.asFailure()
      } else {
        val data = pathApi.getSuccess()!!

        // The onFailure callback decrypts each key with the fetched encrypted private key.
        api.getNotificationMessage2Suspend(
            userId,
            page,
            onFailure = {
              runCatching {
                // A key that fails to decrypt becomes empty, so a single bad key does not fail the
                // whole page.
                notificationFileDecryptor.decryptNotificationKey(it, data.encryptedPrivateKey)
              }
                  .onFailure { error ->
                    logDecryptFailure(error, userId)
                  }
                  .getOrDefault("")
            },
        )
      }
    } else {
      // The plain path passes mcs straight to the API.
      api.getNotificationMessageSuspend(userId, page, mcs)
    }
  }

  suspend fun getMessagesForPage(page: Int): Result<Unit, List<Selectable>> {
    logger.onQueryCleared("---------GetMessages for page:$page---------")

    // A page of zero or less returns an empty success list without touching the API.
    if (page <= 0) {
      return emptyList<Selectable>().asSuccess()
    }
    val debugTimeStamp = System.currentTimeMillis()
    val userId = currentUserProvider.getUserId()
    // A missing user id or mcs fails the request with Unit before any network call.
    if (userId == null) {
      return Unit.asFailure()
    }
    val mcs = currentUserProvider.getMcs()
    if (mcs == null) {
      return Unit.asFailure()
    }

    return getNotificationAPI(page, userId, debugTimeStamp.toString())
  }

  suspend fun getNotificationAPI(
      page: Int,
      userId: Int,
      mcs: String,
  ): Result<Unit, List<Selectable>> {
    val result = callApiOnCurrentFeatureEnable(page, userId, mcs)
    // Any MessageResult failure collapses into Failure(Unit), so callers cannot see the reason.
    return if (result.isFailure()) {
      Result.Failure(Unit)
    } else {
      // The comparator swaps its arguments, so ids sort in descending order. For example, 3, 7, 5
      // becomes 7, 5, 3.
      val mapped = result.getSuccess()!!
          .asSequence()
          .sortedWith { o1, o2 -> compareValues(o2.id, o1.id) }
          .toList()

      if (verboseLog) {
        mapped.forEach { messageData ->
          logger.onQueryCleared(messageData.toString())
        }
      }
      logger.onQueryCleared("----------------------------------------")
      mapped.asSuccess()
    }
  }

  /**
   * Log decrypt error when it fails for a different user than the last logged one
   */
  private fun logDecryptFailure(error: Throwable, errCode: Int) {
    val trackingCode = originalDecryptNotificationErrorCode
    // For failures by users 5, 5, 8, 5, logging happens for 5, then 8, then 5 again.
    if (trackingCode == null || errCode != trackingCode) {
      originalDecryptNotificationErrorCode = errCode
      ErrorLogger.logError("Decrypt Notification fail for user $errCode", error)
    }
  }
}
