/*
 * Sealed root type with no members; its subclasses are fixed at compile time.
 */
package unnamed

sealed class AbstractBase
