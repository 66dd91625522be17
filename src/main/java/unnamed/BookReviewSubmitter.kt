/*
 * Validates a book review and sends it through MyBookAPI, reporting rejection as a ReviewResult to
 * onFail and the displayable text to onSuccess.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.mybook.MyBookAPI
import com.belroto.meb.dataaccess.webservice.mybook.model.AddBookReviewFailure

class BookReviewSubmitter(val userMngr: ReaderUserService = ServiceLocator.readerUserService) {
    sealed class ReviewResult {
        object NotLoggedIn : ReviewResult()
        object EmptyReview : ReviewResult()
        class ApiFailure(val failure: AddBookReviewFailure) : ReviewResult()
    }

    fun submitReview(bookId: Int, message: String, rating: Int, isApiHtml: Boolean, onFail: (ReviewResult) -> Any?, onSuccess: (String) -> Any?) {
        val token = userMngr.getUserToken()
        // A null or blank token ends here with NotLoggedIn, and no request is made.
        if(token == null || token.isBlank()) {
            onFail(ReviewResult.NotLoggedIn)
            return
        }
        else if(message.isBlank() && rating <= 0) {
            // A review is rejected only when it has neither text nor a positive rating.
            onFail(ReviewResult.EmptyReview)
            return
        }

        // Clamps the rating into 0..5: for example, 7 becomes 5 and -2 becomes 0.
        val myRate = if(rating < 0) 0 else if(rating > 5) 5 else rating
        MyBookAPI.addBookReview(token, bookId, myRate, message, isApiHtml, {
            onSuccess(if(isApiHtml) TextFormatter.format(message) else message)
        }, {
            onFail(ReviewResult.ApiFailure(it))
        })
    }
}
