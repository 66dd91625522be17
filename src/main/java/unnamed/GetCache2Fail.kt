package unnamed

/** Why a page of cached store books could not be loaded. */
sealed class GetCache2Fail

/** The server sent no books for the page. */
object CacheBooksEmpty : GetCache2Fail()
