/*
 * Turns a CreateUnRegisteredUser failure into a numeric code and message for a two-argument
 * callback.
 */
package unnamed

class FailureHandler(private val callback: (Int, String) -> Unit) :
    Function1<CreateUnRegisteredUser.Failure, Unit> {

    override fun invoke(failure: CreateUnRegisteredUser.Failure) {
        handleFailure(failure)
    }

    private fun handleFailure(failure: CreateUnRegisteredUser.Failure) {
        // NetworkFailure becomes (-1, "Connection timeout"); DescriptionFailure becomes (99, its
        // own description).
        when (failure) {
            CreateUnRegisteredUser.Failure.NetworkFailure -> callback.invoke(-1, "Connection timeout")
            is CreateUnRegisteredUser.Failure.DescriptionFailure -> callback.invoke(99, failure.description)
        }
    }
}
