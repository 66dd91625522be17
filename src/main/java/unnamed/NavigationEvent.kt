package unnamed

internal sealed class NavigationEvent : EntryValue {
    /**
     * Both events are stateless singletons, so compare them by identity.
     */
    object BackEvent: NavigationEvent()
    object DismissEvent: NavigationEvent()

    /** Opens a book's detail pager. */
    object PagerDetailEvent: NavigationEvent()

    /** The root tab that hosts the screen a deep link or a tapped push opens. */
    enum class EventHost : EntryKey {
        STORE,
        CONTACT
    }
}
