package unnamed

/** Which promotions of a campaign a listing asks for, under the value the server takes. */
enum class CollectionFilter(val type: String) {
    ALL("all")
}
