package unnamed

/**
 * Posted when the audiobook playback service has created its player.
 */
class ServiceCreatedEvent
