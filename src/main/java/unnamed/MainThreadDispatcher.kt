package unnamed

/** The holder of the main-thread dispatcher. */
typealias MainThreadDispatcher = DispatcherHolder
