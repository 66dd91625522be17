package unnamed

/** A step of a download that finished. */
typealias CommonVoidCallback = () -> Unit

/** A step of a download that failed: the error code and its message. */
typealias CommonConnectionErrorCallback = (errorCode: Int, errorMessage: String) -> Unit
