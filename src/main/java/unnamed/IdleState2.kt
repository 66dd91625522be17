package unnamed

/**
 * Singleton scope, so every user shares one IdleState2 instance.
 */
object IdleState2 : ScopeBase()
