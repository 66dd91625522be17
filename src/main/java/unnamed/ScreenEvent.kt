package unnamed

/**
 * Screen events are singletons, compared by identity.
 */
abstract class ScreenEvent {
    object ScreenOpenEvent : ScreenEvent()
}
