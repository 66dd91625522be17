/*
 * Reports an asynchronous integer result into the count of the first AddCommentItemViewModel in
 * the given item list.
 */
package com.belroto.meb.store.bookdetail

import com.belroto.meb.asynctask.webservice.IGenericCallback
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.AddCommentItemViewModel

internal class BadgeCountCallback(private val list: List<IBaseAdapterItemWithDiffCallback>) :
    IGenericCallback<Int> {
    override fun onSuccess(result: Int?) {
        // A null result, or a list with no AddCommentItemViewModel, changes nothing; a result of 5
        // sets only the first match's count to 5.
        if (result != null) {
            list.filterIsInstance<AddCommentItemViewModel>()
                .firstOrNull()
                ?.count
                ?.set(result)
        }
    }

    override fun onFailure(exceptionCode: Int, exceptionMessage: String?, t: Throwable?) {
        // Do nothing
    }

}
