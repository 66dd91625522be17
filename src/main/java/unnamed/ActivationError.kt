package unnamed

/** Why a book could not be activated: the server's code and message. */
open class ActivationError(val code: Int, val message: String?)
