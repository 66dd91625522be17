/*
 * Base for heap entries that wrap an optional node and transform values, ordered by the node's
 * priority.
 */
package unnamed

abstract class HeapNode {
    abstract val node: KindedThenable<*>?
    abstract fun transform(value: Any?): Any?
    // Compare to other by priorities
    fun isLessThan(other: HeapNode): Boolean {
        val node = this.node
        val otherNode = other.node
        // Entries without a node never sort lower, and equal priorities also give false.
        if (node != null && otherNode != null) {
            return node.priority < otherNode.priority
        }
        return false
    }

    override fun toString(): String = "${getSimpleClassName(this)}@${identityHashHex(this)}"
}
