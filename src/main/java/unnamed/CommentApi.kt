/*
 * Three public calls build a request object and go through send, which posts it to the title
 * server under the Comment API name with the given method and turns the JSON reply into one
 * listener call. addBookComment checks the token itself and uses MyBook's review call instead. The
 * token is read from the reader user service on each call.
 */
package unnamed

import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.comment.model.AddReplyCommentRequest
import com.belroto.meb.dataaccess.webservice.mybook.MyBookAPI
import com.dorvoza.lib.gsonx.JsonParseException
import com.google.gson.reflect.TypeToken

/**
 * Sends what the write-comment dialog submits: comments, replies and ratings on a title go to the
 * title server (APIConnector.TITLE_API_SERVER), a review of a store book goes to MyBook.addBookReview.
 * Every outcome reaches the listener: onCommentResult when the server took it, onFailure otherwise.
 */
object CommentApi {
    private const val API_NAME = "Comment"

    /**
     * base64_encode keeps its default 0 in every call here.
     */
    private class AddCommentRequest(
        val token: String?,
        val comment_key: String,
        val comment_message: String,
        val rating: Int,
        val base64_encode: Int = 0
    )

    private class AddRatingCommentRequest(
        val token: String?,
        val book_id: Int,
        val comment_key: String,
        val comment_message: String,
        val base64_encode: Int = 0
    )

    /**
     * Every field is nullable, so a success reply with missing data still reaches onCommentResult
     * through the fallbacks in send.
     */
    private class AddCommentData(val comment_id: Int?, val comment_message: String?, val is_moderated: Int?)

    private fun token(): String? = ServiceLocator.readerUserService.getUserToken()

    @JvmStatic
    fun addComment(commentKey: String, commentHtml: String, rating: Int, listener: CommentResultListener) {
        send("userAddComment", AddCommentRequest(token(), commentKey, commentHtml, rating), commentKey, rating, commentHtml, listener)
    }

    @JvmStatic
    fun addReplyComment(commentKey: String, commentHtml: String, parentCommentId: Int, listener: CommentResultListener) {
        val user = ServiceLocator.readerUserService.getCurrentUser(false)
        // The user name is null when no current user is returned; the parent id is sent as text.
        val request = AddReplyCommentRequest(token(), commentKey, commentHtml, user?.userName, parentCommentId.toString(), 0)
        // Replies pass rating 0, so onCommentResult reports 0 for them.
        send("userAddReplyComment", request, commentKey, 0, commentHtml, listener)
    }

    @JvmStatic
    fun addRatingComment(bookId: Int, commentKey: String, commentHtml: String, listener: CommentResultListener) {
        send("userAddRatingComment", AddRatingCommentRequest(token(), bookId, commentKey, commentHtml), commentKey, 0, commentHtml, listener)
    }

    @JvmStatic
    fun addBookComment(bookId: Int, publisherId: Int, commentHtml: String, rating: Int, listener: CommentResultListener) {
        val token = token()
        // With a null or blank token no request is made; the listener gets code -1 and the
        // fail-title text.
        if (token.isNullOrBlank()) {
            listener.onFailure(-1, LocalizationHelper.getString(com.belroto.meb.R.string.comment_fail_title_text), null)
            return
        }
        MyBookAPI.addBookReview(token, bookId, rating, commentHtml, true, {
            // The key is built from the book id, so book 42 gives "ebook_42". No comment id comes
            // back, so -1 is passed, and the last argument is true where send passes the server's
            // is_moderated flag.
            listener.onCommentResult("ebook_$bookId", -1, rating, commentHtml, true)
        }, {
            listener.onFailure(-1, LocalizationHelper.getString(com.belroto.meb.R.string.comment_fail_title_text), null)
        })
    }

    private fun send(method: String, request: Any, commentKey: String, rating: Int, commentHtml: String, listener: CommentResultListener) {
        // The trailing lambda is the transport failure path, where a null code becomes -1.
        APIConnector.callAPI(APIConnector.TITLE_API_SERVER, API_NAME, method, request,
            OnSuccessCallback<String> { result ->
                try {
                    // An anonymous TypeToken subclass keeps the generic type
                    // ResponseBody<AddCommentData?>, so Gson can build the data field; a plain
                    // class token would lose it.
                    val type = object : TypeToken<ResponseBody<AddCommentData?>>() {}.type
                    val response = GsonHelper.fromJson<ResponseBody<AddCommentData?>>(result, type)
                    val status = response.status
                    if (status.success) {
                        val data = response.data
                        // Missing values fall back to the sent ones: comment id -1 and the HTML
                        // the user wrote. is_moderated counts only when it equals 1, so null or 0
                        // gives false.
                        listener.onCommentResult(commentKey, data?.comment_id ?: -1, rating,
                            data?.comment_message ?: commentHtml, data?.is_moderated == 1)
                    } else {
                        // The server answered but refused: its code and description go on, with no
                        // exception.
                        listener.onFailure(status.errorCode, status.description, null)
                    }
                } catch (e: JsonParseException) {
                    // A reply that doesn't parse into this shape becomes code -1 with the parser's
                    // message, or empty text when there is none.
                    listener.onFailure(-1, e.message ?: "", e)
                }
            }) { code, description, error -> listener.onFailure(code ?: -1, description, error) }
    }
}
