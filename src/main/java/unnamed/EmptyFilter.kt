package unnamed

/**
 * Stateless singleton event with no payload.
 */
object EmptyFilter : ScreenEvent()

/** The empty-list failure under the name the shortcut presenters check it by. */
typealias EmptyItem = EmptyFilter
