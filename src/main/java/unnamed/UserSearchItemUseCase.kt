package unnamed

/**
 * The item search of the store (Store.userSearchItems): what is searched, how the results are
 * ordered, and the ways a search can fail. The CodeN failures carry the server's reason for its
 * error codes 1, 5, 6 or 10, 7 or 9, 8, and 64 or 65.
 */
class UserSearchItemUseCase {

    enum class ItemType(val data: String) {
        ALL("all"),
        BOOK("book"),
        SUBSCRIPTION("subscription"),
        SERIES("series")
    }

    enum class SortBy(val data: String) {
        RELEVANCE("relevance"),
        DATE("date"),
        PRICE("price"),
        RATING("rating")
    }

    enum class OrderBy(val data: String) {
        ASC("asc"),
        DESC("desc")
    }

    enum class Filter(val data: String) {
        TITLE("title"),
        AUTHOR("author"),
        PUBLISHER("publisher"),
        ALL("all")
    }

    sealed class Failure {
        object Unknown : Failure()
        object Empty : Failure()
        class Code1(val reason: String) : Failure()
        class Code5(val reason: String) : Failure()
        class Code6Or10(val reason: String) : Failure()
        class Code7Or9(val reason: String) : Failure()
        class Code8(val reason: String) : Failure()
        class Code64Or65(val reason: String) : Failure()
        class ServerError(val code: Int, val reason: String) : Failure()
        class ApiFailure(val apiName: String, val method: String) : Failure()
    }
}
