package unnamed

/** Why a book could not be activated: the server's code and message. */
class ActivationError(val code: Int, val message: String?)
