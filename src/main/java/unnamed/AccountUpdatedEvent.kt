package unnamed

/**
 * Posted on the event bus when the account's details (coins, profile) changed on a web page.
 */
class AccountUpdatedEvent
