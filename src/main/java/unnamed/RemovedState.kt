/*
 * Holds a removed Node and prints as Removed with that node.
 */
package unnamed

internal class RemovedState(val value: Node) {
    override fun toString(): String = "Removed[$value]"
}
