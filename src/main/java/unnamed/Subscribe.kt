package unnamed

/**
 * Marks an event bus handler: EventBus's own annotation.
 */
typealias Subscribe = org.greenrobot.eventbus.Subscribe
