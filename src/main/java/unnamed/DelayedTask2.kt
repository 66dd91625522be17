package unnamed

// Runnable carrying a time stamp and its [SizedContainer]
abstract class DelayedTask2 : Runnable {
    @JvmField
    var timeNanos: Long = 0

    @JvmField
    internal var scheduler: SizedContainer? = null

    constructor(timeNanos: Long, scheduler: SizedContainer) {
        this.timeNanos = timeNanos
        this.scheduler = scheduler
    }

    /**
     * The default constructor uses time zero and the shared container instance.
     */
    constructor() : this(0, DefaultSizedContainer.instance)
}
