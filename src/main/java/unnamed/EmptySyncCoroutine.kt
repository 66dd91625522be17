/*
 * Extension on MyBookManager that immediately passes an empty book list to onResult.
 */
package unnamed

fun MyBookManager.emptySyncCoroutine(
    onResult: (List<Book2>) -> Unit
) = onResult(listOf())
