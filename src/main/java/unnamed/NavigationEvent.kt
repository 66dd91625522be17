package unnamed

sealed class NavigationEvent {
    /**
     * The events are stateless singletons, so compare them by identity.
     */
    object BackEvent: NavigationEvent()
    object DismissEvent: NavigationEvent()
    object PagerDetailEvent: NavigationEvent()

    /**
     * The root tab that handles a deep link or a tapped push.
     */
    enum class EventHost { STORE, CONTACT }
}
