/*
 * A sealed class with no members, so every subclass stays within its module.
 */
package unnamed

sealed class AbstractBaseHolder
