/*
 * Stores a connector failure as an InternetError Result in the passed-in Ref, keeping the original
 * ApiConnectorSuspend.Failure inside it; whoever holds the same Ref reads the outcome from
 * element.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ApiConnectorSuspend
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.store.model.UserGetBooksRelated
import kotlin.jvm.internal.Ref

class UserGetBooksRelatedFailureHandler(private val result: Ref.ObjectRef<Result<UserGetBooksRelated.Failure, UserGetBooksRelated.Data>>) : (ApiConnectorSuspend.Failure) -> Unit {
    override fun invoke(it: ApiConnectorSuspend.Failure) {
        result.element = asFailure(UserGetBooksRelated.Failure.InternetError(it))
    }
}
