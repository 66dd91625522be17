/*
 * A collection delete's state: still loading, or an unknown or network error.
 */
package unnamed

sealed class CollectionDeleteResult {
    object Loading : CollectionDeleteResult()
    sealed class Error : CollectionDeleteResult() {
        object UnknownError : Error()
        object NetworkError : Error()
    }
}
