/*
 * Lists the ways that adding a book review can fail, with a factory that maps server message
 * strings to cases.
 */
package com.belroto.meb.dataaccess.webservice.mybook.model

// Failure Definition

sealed class AddBookReviewFailure {
    object InvalidInput : AddBookReviewFailure()
    object InvalidToken : AddBookReviewFailure()
    object BookNotFound : AddBookReviewFailure()
    object IsSpoiledInvalid : AddBookReviewFailure()
    object CreateCacheFailed : AddBookReviewFailure()
    data class Network(val message: String) : AddBookReviewFailure()
    object Unknown : AddBookReviewFailure()

    companion object {
        fun createErrorFromMessage(message: String): AddBookReviewFailure {
            // Matching is exact and case-sensitive, and any unlisted message falls to Unknown.
            // This factory never produces Network, so that case must be built directly with its
            // message.
            return when(message) {
                "MYBOOKInvalidInput" -> InvalidInput
                "MYBOOKInvalidToken" -> InvalidToken
                "MYBOOKInvalidInputIsSpoiled" -> IsSpoiledInvalid
                "MYBOOKAddReviewCreateCacheFailed" -> CreateCacheFailed
                "MYBOOKNotFoundBook" -> BookNotFound
                else -> Unknown
            }
        }
    }
}
