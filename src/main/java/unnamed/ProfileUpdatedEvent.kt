package unnamed

/**
 * Posted on the event bus after the user's profile was saved on the server.
 */
class ProfileUpdatedEvent
