package unnamed

/** What the detail screen's menu asks of the library: the state it is in and what it carries. */
data class BookDetailAction(val state: MyShelfTab, val payload: Any? = null)
