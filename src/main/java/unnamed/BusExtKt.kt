@file:JvmName("BusExtKt")

package unnamed

import android.os.Looper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@JvmName("postBusOf")
fun Any.postBus() {
    EventBus.getDefault().post(this)
}

/**
 * Registration goes through launchInMain, so it runs on the main thread; posting does not switch
 * threads.
 */
@JvmName("subscribeBusOf")
fun Any.subscribeBus() = launchInMain {
    // The app's bus takes any screen: one already registered, or one with no @Subscribe handler
    // (greenrobot refuses both), stays as it is.
    val bus = EventBus.getDefault()
    if (!bus.isRegistered(this) && javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) })
        bus.register(this)
}


@JvmName("unsubscribeBusOf")
fun Any.unsubscribeBus()  = launchInMain {
    EventBus.getDefault().unregister(this )
}

fun postBus(event: Any) = event.postBus()

/** Posts the event on the bus (the Java callers' name). */
fun post(event: Any) = event.postBus()

fun subscribeBus(subscriber: Any) = subscriber.subscribeBus()

fun unsubscribeBus(subscriber: Any) = subscriber.unsubscribeBus()

// Runs the block right away when already on the main thread, otherwise launches it in a coroutine.
fun launchInMain(block : () -> Unit) {
    // On the main thread the block runs synchronously, before this function returns.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        CoroutineLauncher.launch(DispatcherHolder.instance)  {
            block()
        }
    }
}
