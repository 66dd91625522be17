package unnamed

import org.greenrobot.eventbus.EventBus

/** The app's event bus: EventBus's default instance. */
object AppEventBus {
    @JvmStatic
    fun getDefault(): EventBus = EventBus.getDefault()

    @JvmStatic
    fun post(event: Any) = EventBus.getDefault().post(event)
}
