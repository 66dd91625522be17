package unnamed

/**
 * Posted on the event bus when the user's The 1 point balance may have changed.
 */
class BalanceUpdatedEvent
