/*
 * A BaseError subclass built from a description string argument.
 */
package unnamed

class ErrorWithDescription(description: String) : BaseError()
