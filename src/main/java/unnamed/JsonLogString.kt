package unnamed

import org.json.JSONObject

/** The answer's text as it goes into a parse-failure status and the log. */
fun JSONObject.toLogString(): String = toString()
