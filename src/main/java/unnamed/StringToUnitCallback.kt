package unnamed

/**
 * Converts a String callback to a DefaultPresenter callback.
 * The input String is ignored - just passes DefaultPresenter.
 */
class StringToUnitCallback(
    private val callback: (DefaultPresenter) -> Unit
) : (String) -> Unit {

    override fun invoke(input: String) {
        // The input string is discarded; the callback always receives DefaultPresenter.
        callback.invoke(DefaultPresenter)
    }
}
