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
    // A screen with no @Subscribe method has nothing to receive (greenrobot refuses to register it).
    if (javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) })
        EventBus.getDefault().register(this)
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
