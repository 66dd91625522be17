/*
 * Lists the ten ways that assigning a bundle type by code can fail, each as a singleton object of
 * one sealed class.
 */
package com.belroto.meb.dataaccess.webservice.bundle.model

/**
 * All subclasses are declared here, so a when over a failure can be exhaustive without an else
 * branch. Since each case is an object, comparison is by identity.
 */
sealed class UserAssignBundleTypeByCodeFailure {
    object InvalidInputToken : UserAssignBundleTypeByCodeFailure()
    object InvalidToken : UserAssignBundleTypeByCodeFailure()
    object AlreadyHaveBundleUser : UserAssignBundleTypeByCodeFailure()
    object InvalidVerifyCode : UserAssignBundleTypeByCodeFailure()
    object VerifyCodeWasUsed : UserAssignBundleTypeByCodeFailure()
    object InvalidExpireDate : UserAssignBundleTypeByCodeFailure()
    object CannotCreateBundleUser : UserAssignBundleTypeByCodeFailure()
    object UnknownError : UserAssignBundleTypeByCodeFailure()
    object ServerError : UserAssignBundleTypeByCodeFailure()
    object NetworkError : UserAssignBundleTypeByCodeFailure()
}
