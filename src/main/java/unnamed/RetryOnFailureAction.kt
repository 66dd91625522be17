package unnamed

/**
     * Reports the original error code and description to the onFailure callback of the handler.
     */
    class RetryOnFailureAction(
            private val handler: TheOneLoginErrorHandler,
            private val errorCode: Int,
            private val errorDescription: String
    ) : (CreateUserWithTheOne.Failure) -> Unit {
        /**
         * The failure details from user creation are dropped, so the caller sees the original
         * login error instead.
         */
        override fun invoke(it: CreateUserWithTheOne.Failure) = handler.onFailure(errorCode, errorDescription)
    }
