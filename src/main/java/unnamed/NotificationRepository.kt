/*
 * Deletes all of the current user's notifications through the API and reports the outcome as a
 * Result carrying one of the nested Failure kinds.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure

class NotificationRepository(
        private val api: NotificationAPI,
        private val currentUserProvider: CurrentUserProvider
) {
    sealed class Failure {
        data class ApiFailure(val message: String) : Failure()
        object UnknownError : Failure()
        object ServerError : Failure()
        object NetworkError : Failure()
    }

    suspend fun deleteAllNotifications(): Result<Failure, Unit> {
        val myAppUser = currentUserProvider.getToken()

        // Without a token the API is not called, and ServerError is returned.
        if (myAppUser != null) {
            return api.userDeleteAllNotification(myAppUser)
        } else {
            return Failure.ServerError.asFailure()
        }
    }

}
