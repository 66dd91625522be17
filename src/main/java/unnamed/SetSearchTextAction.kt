package unnamed

/**
 * Sets the search text in the destination, using an empty string when the keyword is null.
 */
class SetSearchTextAction(
    private val destination: SearchSuggestionDestination,
    private val keyword: String?
) : () -> Unit {

    override fun invoke() {
        // A null keyword becomes an empty string, so the destination never receives null.
        destination.setSearchText(keyword ?: "")
    }
}
