package unnamed

/**
     * An adapter that maps the errorCode + errorDescription callback format
     * to a full errorCode + errorDescription + throwable callback format by discarding the throwable argument.
     */
    class ErrorDescriptionForwarder(private val callback: (Int, String) -> Unit) : (Int, String, Throwable?) -> Unit {
        /**
         * Same mapping as the code forwarder; the throwable never reaches the wrapped callback.
         */
        override fun invoke(errorCode: Int, errorDescription: String, throwable: Throwable?) = callback(errorCode, errorDescription)
    }
