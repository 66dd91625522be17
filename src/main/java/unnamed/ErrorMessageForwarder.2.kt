package unnamed

/**
     * An adapter that maps the errorDescription callback format
     * to a full errorCode + errorDescription + throwable callback format by discarding the throwable and error code argument.
     */
    class ErrorMessageForwarder(private val callback: (String) -> Unit) : (Int, String, Throwable?) -> Unit {
        /**
         * The description is passed on unchanged; the code and throwable are not used.
         */
        override fun invoke(errorCode: Int, description: String, throwable: Throwable?) = callback(description)
    }
