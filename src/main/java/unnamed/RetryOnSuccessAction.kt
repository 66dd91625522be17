package unnamed

/**
     * Calls changeEmail with the handler's original account name, password, email and callbacks.
     */
    class RetryOnSuccessAction(private val handler: TheOneLoginErrorHandler) : (CreateUserWithTheOne.Success) -> Unit {
        /**
         * After the user is created, the email change is retried with the handler's stored
         * credentials and callbacks.
         */
        override fun invoke(it: CreateUserWithTheOne.Success) {
            handler.userManager.changeEmail(
                oldPass = handler.accountName,
                newEmail = handler.password,
                newPass = handler.email,
                onSuccess = handler.onSuccess,
                onFailed = handler.onFailure
            )
        }
    }
