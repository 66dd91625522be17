package unnamed

/**
 * Marks an event bus handler: EventBus's own annotation.
 */
typealias SubscribeEvent = org.greenrobot.eventbus.Subscribe
