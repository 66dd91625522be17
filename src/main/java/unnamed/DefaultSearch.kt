/*
 * A single module-internal AbstractRequest instance that adds nothing of its own.
 */
package unnamed

internal object DefaultSearch : AbstractRequest()
