package unnamed

/**
 * Registers subscribers on, and posts events to, the app's event bus.
 */
object EventBusHelper {
    fun register(subscriber: Any) = subscriber.subscribeBus()

    fun unregister(subscriber: Any) = subscriber.unsubscribeBus()

    fun postBus(event: Any) = event.postBus()
}
