/*
 * Boxes a throwable as an untyped failure value and rethrows it when checked.
 */
package unnamed

fun failure(exception: Throwable): Any? {
    return AsyncResult.Failure(exception)
}

/**
 * Any other value, null included, passes through with no effect.
 */
fun throwOnFailure(o: Any?) {
    if (o is AsyncResult.Failure) throw o.exception
}
