/*
 * Singleton State subclass adding no members or overrides.
 */
package unnamed

object NoOpState : State()
