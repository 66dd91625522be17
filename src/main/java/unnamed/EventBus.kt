package unnamed

/**
 * The app's one event bus: screens register on it and post their events (comment edits, new
 * replies, connectivity changes) to it. It hands on to greenrobot's default bus, so @Subscribe
 * methods receive them.
 */
object EventBus {
    @JvmStatic
    fun getInstance(): org.greenrobot.eventbus.EventBus = org.greenrobot.eventbus.EventBus.getDefault()

    val instance: org.greenrobot.eventbus.EventBus
        @JvmName("instance") get() = getInstance()
}
