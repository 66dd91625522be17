/*
 * Returns the notification path and key, using currentUserProvider's stored values when both are
 * present. Otherwise it needs a user ID and a token, fetches both values from the API, runs the
 * key through notificationFileDecryptor.encryptForUserKey, and stores the path and that result
 * before returning them. Each failure maps to one NotificationFailure: missing credentials, an
 * unusable response, or a null from the cipher.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess

class NotificationPathAndKeyFetcher(
        private val currentUserProvider: CurrentUserProvider,
        private val api: NotificationAPI,
        private val notificationFileDecryptor: NotificationKeyCipher,
) {
    data class Success(
            val path: String,
            val encryptedPrivateKey: String
    )

    sealed class NotificationFailure {
        object MissingCredentialsFailure : NotificationFailure()
        object InvalidResponseFailure : NotificationFailure()
        object DecryptionFailure : NotificationFailure()
    }

    suspend fun execute(): Result<NotificationFailure, Success> {
        val path = currentUserProvider.getKeyPath()
        val key = currentUserProvider.getEncryptedKey()

        // Either value being blank triggers a full refetch, even if the other one is stored.
        if (path.isNullOrBlank() || key.isNullOrBlank()) {
            if (currentUserProvider.getUserId() == null) {
                return NotificationFailure.MissingCredentialsFailure.asFailure()
            }

            val token = currentUserProvider.getToken()
                    ?: return NotificationFailure.MissingCredentialsFailure.asFailure()

            val getPrivateKeyAndPath = api.userGetPrivateKeyAndPath(token)
            if (getPrivateKeyAndPath.isFailure()) {
                return NotificationFailure.InvalidResponseFailure.asFailure()
            }

            // The !! is reached only after isFailure is false; null or blank fields still count as
            // an invalid response.
            val (path, encryptedKey) = getPrivateKeyAndPath.success!!
            if (path.isNullOrBlank() || encryptedKey.isNullOrBlank()) {
                return NotificationFailure.InvalidResponseFailure.asFailure()
            }

            val decryptedKey = notificationFileDecryptor.encryptForUserKey(encryptedKey)
                    ?: return NotificationFailure.DecryptionFailure.asFailure()

            currentUserProvider.storeKeys(path, decryptedKey)

            return Success(path, decryptedKey).asSuccess()
        } else {
            return Success(path, key).asSuccess()
        }
    }
}
