/*
 * Single-method dismissal callback; being a fun interface, it accepts a lambda.
 */
package unnamed

fun interface DismissListener {
	fun onDismiss()
}
