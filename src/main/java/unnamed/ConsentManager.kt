/*
 * Stores and fetches the user's consent agreements. Remote work goes through ConsentRepository and
 * fetchBookListLogRepository, while local state is kept in the "users" table row whose user_name
 * matches the session user. Agreement lists are turned into JSON with every double quote swapped
 * for '#'. One writer saves a list as both the local and the server version and stamps a sync
 * time, another saves it only as the server version, and a successful edit empties the server
 * version. fetchAgreements wraps fetchBookList for continuation-passing callers and runs the fetch
 * on IO.
 */
package unnamed

import android.content.ContentValues
import com.belroto.meb.dataaccess.webservice.model.Result
import kotlin.coroutines.resume

class ConsentManager : BookRepository {
    private val currentUser: User? get() = BookRepository.Session.user

    /**
     * Writes the same encoded map to both agreement_version_list and server_agreement_version_list
     * and sets last_sync_agreement_date to now. For example, {"a":1} is stored as {#a#:1}.
     */
    override fun observeReadingProgress(data: Map<String, Int>) = executeDbAsync {
        // double quotes are stored as '#'
        val agreementList = data.toJsonString().replace("\"", "#")
        val values = ContentValues().apply {
            put("agreement_version_list", agreementList)
            put("last_sync_agreement_date", Clock.format(Clock.now()))
            put("server_agreement_version_list", agreementList)
        }
        it.update("users", values, "user_name = ?", arrayOf(currentUser?.userName))
    }

    /**
     * The result is returned unchanged either way. Only a success also empties the stored server
     * list; a failure leaves it as it was.
     */
    override suspend fun userEditConsent(agreements: List<ConsentAgreement>): Result<ConsentRepository.ConsentEditResult, Boolean> {
        val result = ConsentRepository().editConsent(agreements)
        result.onSuccess {
            buildClearAgreements()
        }
        return result
    }


    /**
     * Unlike observeReadingProgress, this writes only server_agreement_version_list and sets no
     * sync date, so the local agreement list is untouched.
     */
    override fun observeBooks(data: List<ConsentAgreement>) = executeDbAsync {
        val agreementList = data.toJsonString().replace("\"", "#")

        val values = ContentValues().apply {
            put("server_agreement_version_list", agreementList)
        }
        it.update("users", values, "user_name = ?", arrayOf(currentUser?.userName))
    }

    /**
     * The consent service's question: the agreements to show, or why they could not be had.
     */
    suspend fun fetchAgreements(): Result<ConsentError.Cause, List<Agreement>> =
        // The launcher's Java callers hand a continuation and wait for its resumeWith, so the answer
        // always comes back through it, on the main thread: their answer shows the consent dialog.
        kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn { caller ->
            CoroutineLauncher.launch(kotlinx.coroutines.Dispatchers.IO) {
                // A failed fetch is reduced to its cause, and a successful list passes through as
                // the success value.
                val answer: Result<ConsentError.Cause, List<Agreement>> =
                    fetchBookList().fold({ Result.asFailure(it.cause) }, { Result.asSuccess(it) })
                kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) { caller.resume(answer) }
            }
            // Returning this marker means no value is produced here; the suspended caller
            // continues only when the launched block resumes it.
            kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        }

    override suspend fun fetchBookList(): Result<fetchBookListLogRepository.Failure, List<ConsentInfo>> {
        return fetchBookListLogRepository().fetchBookList()
    }

    /**
     * Writes an empty string, not null, to the server list, leaving the other agreement columns
     * and the sync date unchanged.
     */
    private fun buildClearAgreements() = executeDbAsync {
        val values = ContentValues().apply {
            put("server_agreement_version_list", "")
        }
        it.update("users", values, "user_name = ?", arrayOf(currentUser?.userName))
    }
}
