package unnamed

/**
 * Marks an Int that holds a result code of an open API call (0 for success, else the server's
 * error code).
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class OpenApiResult
