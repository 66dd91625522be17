/*
 * A single shared BaseEntity subtype instance with no members of its own.
 */
package unnamed

object StoppedState: BaseEntity()
