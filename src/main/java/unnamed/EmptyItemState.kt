/*
 * Single BaseTemplate instance that adds no state of its own.
 */
package unnamed

object EmptyItemState : BaseTemplate()
