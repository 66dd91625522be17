package unnamed

internal sealed class NavigationEvent {
    /**
     * Both events are stateless singletons, so compare them by identity.
     */
    object BackEvent: NavigationEvent()
    object DismissEvent: NavigationEvent()
}
