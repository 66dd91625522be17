package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result

/**
 * A [ResultListener] written as one function of the outcome: the success value, or the failure's
 * description.
 */
fun interface ResultCallback : ResultListener {
    fun onComplete(result: Result<String, Boolean>)

    override fun onResult(result: Boolean) = onComplete(Result.Success(result))

    override fun onError(pos: Int, txnmsg: String?, exception: Throwable?) = onComplete(Result.Failure(txnmsg ?: ""))
}
