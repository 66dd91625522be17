/*
 * Small generic helpers: one wraps a single value in a list, and one gets an Array<Any?> form of a
 * typed array.
 */
package unnamed

import java.util.Arrays
import java.util.Collections

/**
 * The whole argument becomes the only element of an immutable list, even when it is itself a
 * collection.
 */
fun <T> asList(values: T): List<T> {
    return Collections.singletonList(values)
}

/**
 * The same array comes back only for varargs whose runtime class is already Object[]. Every other
 * case copies into a new Object[], so a caller can store any element type without an
 * ArrayStoreException.
 */
fun <T> Array<out T>.copyToArrayOfAny(isVarargs: Boolean): Array<out Any?> =
    if (isVarargs && this.javaClass == Array<Any?>::class.java)
        this
    else
        Arrays.copyOf(this, this.size, Array<Any?>::class.java)
