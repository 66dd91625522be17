/*
 * Declares an empty sealed root type. Its subclasses must be declared in this same package and
 * module.
 */
package unnamed

sealed class AbstractRequest
