/*
 * Singleton MessageHandler subclass that adds no members and no overrides.
 */
package unnamed

object NoOpHandler : MessageHandler() {
}
