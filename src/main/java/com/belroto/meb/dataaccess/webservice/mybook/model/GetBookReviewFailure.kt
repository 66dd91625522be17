/*
 * Wraps a single message string that describes a failed result.
 */
package com.belroto.meb.dataaccess.webservice.mybook.model

class GetBookReviewFailure(
    val message: String
)
