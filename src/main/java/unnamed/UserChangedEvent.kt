package unnamed

/**
 * Posted on the event bus when the current user changes (login, logout, switch).
 */
class UserChangedEvent(val user: User?)
