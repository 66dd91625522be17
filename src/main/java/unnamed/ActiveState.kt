/*
 * A stateless singleton node state that prints itself as Active.
 */
package unnamed

internal object ActiveState : NodeState {
    override fun toString(): String = "Active"
}
