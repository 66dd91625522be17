package unnamed

interface Dismissable {
    /**
     * Both lists default to null, so callers may dismiss without passing either one.
     */
    fun dismiss(action: List<Book2?>? = null,
                updated: List<Book2?>? = null)
}
