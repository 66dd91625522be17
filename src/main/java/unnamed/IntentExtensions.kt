/*
 * Shorthand for an explicit Intent from this Context to a class.
 */
package unnamed

import android.content.Context
import android.content.Intent

fun <T> Context.newIntent(java: Class<T>) = Intent(this, java)
