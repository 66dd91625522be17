/*
 * Single shared AbstractRequest instance carrying no data of its own.
 */
package unnamed

object EmptyCategory : AbstractRequest()
