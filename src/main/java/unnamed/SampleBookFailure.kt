package unnamed

/**
 * Why a sample could not be had: checked on the device (adult book, unsupported format, offline)
 * or answered by getSampleBook.
 */
sealed class SampleBookFailure {
    object AdultOnly: SampleBookFailure()
    sealed class Error: SampleBookFailure() {
        object InvalidToken: Error()
        object NeedNewVersion: Error()
        object InvalidData: Error()
        object NoSample: Error()
        object Unknown: Error()
    }
    object NotSupported: SampleBookFailure()
    /**
     * IdCardNotFound is the only failure that carries data.
     */
    class IdCardNotFound(val description: String, val url: String): SampleBookFailure()
    object ConnectionFailed: SampleBookFailure()
}
