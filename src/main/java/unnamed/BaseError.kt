package unnamed

/** The base of the app's error values. */
abstract class BaseError
