package unnamed

import org.greenrobot.eventbus.EventBus

/** Registers a screen's subscriber methods on the app's event bus once, and takes them off. */
object EventBusUtil {
    fun register(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (!bus.isRegistered(subscriber)) bus.register(subscriber)
    }

    fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }
}
