/*
 * Declares a memberless sealed class whose direct subclasses form a closed set.
 */
package unnamed

sealed class AbstractBase5
