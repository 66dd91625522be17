package unnamed

/**
 * Marks an event bus handler; the bus is EventBus, so this is its Subscribe annotation.
 */
typealias BusSubscribe = org.greenrobot.eventbus.Subscribe
