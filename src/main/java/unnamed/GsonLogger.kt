package unnamed

/**
 * The message is dropped, so these calls cost nothing but their arguments.
 */
fun log(tag: String = "GsonXLogger", message: String) {
    // Output is disabled
}

/**
 * Log message with default tag [GsonXLogger]
 * @param message Message to log
 */
fun logDefault(message: String) {
    log(
        message = message
    )
}
