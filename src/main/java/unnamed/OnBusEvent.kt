package unnamed

/** Marks a method that receives events posted with [postBus]: EventBus's subscriber annotation. */
typealias OnBusEvent = org.greenrobot.eventbus.Subscribe
