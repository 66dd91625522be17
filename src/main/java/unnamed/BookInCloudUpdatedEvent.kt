package unnamed

/**
 * Posted when books moved into or out of the user's cloud, so screens redraw their book states.
 */
class BookInCloudUpdatedEvent
