/*
 * Counts API calls for the life of the process and reports each one with the running total and the
 * milliseconds since the first counted call. LOG_TYPE picks the output: an alert posted on the
 * main dispatcher, a tagged log line, or nothing. The count and both timestamps are shared object
 * state, and no code here resets them.
 */
package com.belroto.meb.asynctask.webservice.log

import unnamed.AlertHelper
import unnamed.CoroutineLauncher
import unnamed.DateTimeUtils
import kotlinx.coroutines.Dispatchers
import unnamed.Logger

object APICallLogger {

    enum class LogType {
        TOAST, LOG, NONE
    }

    private var count = 0
    private var firstCallTime = 0L
    private var lastCallTime = 0L

    private val LOG_TYPE = LogType.LOG

    fun log(api: String, method: String) {
        if (LOG_TYPE == LogType.NONE) return

        // Only the first counted call sets the window start, so calls at 1000 ms and 1450 ms
        // report "total called 2 within 450ms".
        if (count == 0) {
            firstCallTime = DateTimeUtils.now().time
        }

        count++
        lastCallTime = DateTimeUtils.now().time

        when (LOG_TYPE){
            LogType.TOAST -> {
                // The alert text reads count and the times when the coroutine runs, which can be
                // after later log calls have changed them.
                CoroutineLauncher.launch(Dispatchers.Main) {
                    AlertHelper.show("APICallLogger > $api:$method called --- total called ${count} within ${lastCallTime - firstCallTime}ms",Logger.getAppContext())
                }
            }
            LogType.LOG -> Logger.logTagged("APICallLogger", "$api:$method called --- total called ${count} within ${lastCallTime - firstCallTime}ms")
            else -> {}
        }
    }
}
