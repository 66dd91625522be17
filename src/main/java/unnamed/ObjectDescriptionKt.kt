/*
 * Builds debug labels for objects from their class name and identity hash code in hexadecimal. A
 * self-describing continuation is labelled by its own toString alone.
 */
package unnamed

import kotlin.coroutines.Continuation

internal fun Continuation<*>.describe(): String {
    // Falls back to the class name when toString() throws
    return when (this) {
        is SelfDescribingContinuation -> toString()
        else -> Result.runCatching { "${this@describe}@${this@describe.hexAddress}" }
            .getOrElse { "${this.javaClass.name}@${this.hexAddress}" }
    }
}

internal val Any.classSimpleName: String get() = javaClass.simpleName

internal val Any.hexAddress: String get() = Integer.toHexString(System.identityHashCode(this))
