/*
 * Submits a gift code from a load-state view model on a coroutine in AppScope. It shows loading
 * first, then either an empty state plus a buffet refresh broadcast on success, or an error
 * message mapped from the failure type. The view model is the only shared state: it supplies the
 * code and receives every state change.
 */
package com.belroto.meb.store.mainstore.buffet

import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.bundle.model.UserAssignBundleTypeByCodeFailure
import unnamed.AppScope
import unnamed.AssignBundleGiftCode
import unnamed.BuffetRefreshEvent
import unnamed.EventBusHelper
import unnamed.LoadStateViewModel
import unnamed.ResourceHelper
import kotlinx.coroutines.launch

class GiftCodeDialogPresenterDelegate :GiftCodeDialogPresenter {
    override fun onClickSubmitGiftCode(viewModel: LoadStateViewModel) {
        AppScope.launch {

            viewModel.showLoading()
            // A null code is sent as an empty string, so the request is still made and any
            // rejection comes back as a failure.
            val result = AssignBundleGiftCode().execute(code = viewModel.code.get() ?: "")
            if (result.isSuccess()) {
                viewModel.showEmpty()
                // Posting BuffetRefreshEvent lets listeners on the event bus reload after the
                // bundle is assigned; nothing else here updates the buffet.
                EventBusHelper.postBus(BuffetRefreshEvent())
            } else {
                // The when is used as an expression, so it has to cover every failure value and
                // null; InvalidInputToken and InvalidToken share one message.
                val gitErrorMessage = when (result.getFailure()) {
                    UserAssignBundleTypeByCodeFailure.InvalidInputToken -> {
                        ResourceHelper.getString(R.string.invalid_token)
                    }
                    UserAssignBundleTypeByCodeFailure.InvalidToken -> {
                        ResourceHelper.getString(R.string.invalid_token)
                    }
                    UserAssignBundleTypeByCodeFailure.AlreadyHaveBundleUser -> {
                        ResourceHelper.getString(R.string.bundle_alreadyused)
                    }
                    UserAssignBundleTypeByCodeFailure.InvalidVerifyCode -> {
                        ResourceHelper.getString(R.string.code_notfound)
                    }
                    UserAssignBundleTypeByCodeFailure.VerifyCodeWasUsed -> {
                        ResourceHelper.getString(R.string.code_used)
                    }
                    UserAssignBundleTypeByCodeFailure.InvalidExpireDate -> {
                        "Invalid expire date"
                    }
                    UserAssignBundleTypeByCodeFailure.CannotCreateBundleUser -> {
                        "Can't create bundle user"
                    }
                    UserAssignBundleTypeByCodeFailure.UnknownError -> {
                        "Unknown Error"
                    }
                    // A missing failure value is handled like a server or network error, so the
                    // user sees the connection-failure text.
                    UserAssignBundleTypeByCodeFailure.ServerError
                    , UserAssignBundleTypeByCodeFailure.NetworkError
                    , null  -> {
                        ResourceHelper.getString(R.string.error_description_connection_failure)
                    }
                }
                viewModel.showError(gitErrorMessage)
            }
        }
    }
}
