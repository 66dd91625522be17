package unnamed

/** The background launcher the shelf's thumbnail work runs on. */
val coroutineDispatchers: CoroutineLauncher
    get() = DefaultScope

/** The user's books, for the shelf's thumbnail work. */
val myBookManager: MyBookManager
    get() = ServiceLocator.myBookManager
