package unnamed

/** Shows a message to the user as an alert (the login dialog's offline and failure notices). */
interface AlertHandler {
    fun showAlertMessage(message: String)
}
