/*
 * Declares a dismiss callback that can take added books and a list.
 */
package unnamed

interface Dismissable {
    fun dismiss(addedBooks: List<Book2?>? = null,
                actualList: List<Book2?>? = null)
}
