/*
 * A single shared empty read-only map: every lookup misses, its views are the shared empty set and
 * list, and it equals any empty Map.
 */
package unnamed

import java.io.Serializable

internal object EmptyReadOnlyMap : Map<Any?, Nothing>, Serializable {
    private const val serialVersionUID: Long = 8246714829545688274

    override fun containsKey(key: Any?): Boolean = false
    override fun containsValue(value: Nothing): Boolean = false
    override fun get(key: Any?): Nothing? = null
    override val keys: Set<Any?> get() = EmptySet
    override val values: Collection<Nothing> get() = EmptyList
    override val entries: Set<Map.Entry<Any?, Nothing>> get() = EmptySet
    override fun toString(): String = "{}"
    override fun hashCode(): Int = 0
    override fun equals(other: Any?): Boolean = other is Map<*, *> && other.isEmpty()

    override val size: Int
        get() = 0

    override fun isEmpty(): Boolean = true

    /**
     * Replaces a deserialized copy with this single instance.
     */
    private fun readResolve(): Any = EmptyReadOnlyMap
}
