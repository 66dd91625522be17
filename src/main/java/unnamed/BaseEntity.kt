/*
 * Sealed subtype of SearchSort with no members of its own, so its direct subclasses are limited to
 * this module.
 */
package unnamed

sealed class BaseEntity : SearchSort() {}
