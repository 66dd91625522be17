/*
 * Template that keeps an error message; the error code is accepted but not stored.
 */
package unnamed

class ErrorState(val errorMessages: String, errorCode: Int) : BaseTemplate() {
}
