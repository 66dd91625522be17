/*
 * A stateless SearchType case held as a singleton.
 */
package unnamed

object Idle : SearchType()
