package unnamed

/**
     * An adapter that maps the errorDescription callback format
     * to a full errorCode + errorDescription + throwable callback format by discarding the throwable and error code argument.
     */
    class ErrorStringForwarder(private val callback: (String) -> Unit) : (Int, String, Throwable?) -> Unit {
        /**
         * Only the description is forwarded, so callers cannot tell error codes apart.
         */
        override fun invoke(errorCode: Int, errorDescription: String, throwable: Throwable?) = callback(errorDescription)
    }
