/*
 * Writes handled errors to the Android error log under one tag. Every overload that takes a
 * throwable ends in logException, and error(message) logs the message alone.
 */
package unnamed

import android.util.Log

/**
 * Reports errors the app handles but wants on record (logged with their cause).
 */
object ErrorLogger {
    private const val TAG = "Logger2"

    @JvmStatic
    fun logException(message: String, e: Throwable?) {
        Log.e(TAG, message, e)
    }

    @JvmStatic
    fun logException(e: Throwable) {
        // When the throwable has no message, toString is used instead, which still names its
        // class.
        Log.e(TAG, e.message ?: e.toString(), e)
    }

    @JvmStatic
    fun logError(message: String, e: Throwable?) = logException(message, e)

    @JvmStatic
    fun log(message: String, e: Throwable?) = logException(message, e)

    @JvmStatic
    fun report(message: String, e: Throwable?) = logException(message, e)

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun error(message: String, e: Throwable?) = logException(message, e)
}
