/*
 * Adapts a genre-tag search failure callback to a function value, passing each failure result
 * through unchanged.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.store.model.search.UserSearchBookByGenreTagsFail

/**
 * Forwards search fail result to callback.
 */
class SearchFailForwarder(
    private val callback: (UserSearchBookByGenreTagsFail) -> Unit
) : (UserSearchBookByGenreTagsFail) -> Unit {

    override fun invoke(result: UserSearchBookByGenreTagsFail) {
        callback.invoke(result)
    }
}
