package unnamed

/**
     * An adapter that maps the errorCode + errorDescription callback format
     * to a full errorCode + errorDescription + throwable callback format by discarding the throwable argument.
     */
    class ErrorCodeForwarder(private val callback: (Int, String) -> Unit) : (Int, String, Throwable?) -> Unit {
        /**
         * Any throwable passed in is dropped; only the code and description reach the callback.
         */
        override fun invoke(errorCode: Int, errorDescription: String, throwable: Throwable?) = callback(errorCode, errorDescription)
    }
