package unnamed

/**
 * What the clear button of a search field does.
 */
interface ClearInputAction {
    fun perform()
}

typealias SearchClearItem = ClearInputAction
