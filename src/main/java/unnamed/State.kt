/*
 * A single shared AbstractRequest value, one instance as a Kotlin object.
 */
package unnamed

object Idle : AbstractRequest()
