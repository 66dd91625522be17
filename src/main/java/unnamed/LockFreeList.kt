/*
 * A linked-list head that always reports itself active and serves as its own job list. In debug
 * mode its string form shows the state and the job nodes it holds.
 */
package unnamed

class LockFreeList : LockFreeLinkedListHead(), JobState {
    override val isActive: Boolean
        get() = true

    override val list: LockFreeList
        get() = this

    /**
     * With job nodes A and B and state "Active", this builds "List{Active}[A, B]". Nodes that are
     * not JobNode are skipped, and an empty list gives "List{Active}[]".
     */
    fun toListString(state: String): String = buildString {
        append("List{")
        append(state)
        append("}[")
        var first = true
        // Walks the nodes from the head until it comes back around to it
        var cur = this@LockFreeList.next as LockFreeLinkedListNode
        while (cur != this@LockFreeList) {
            if (cur is JobNode) {
                if (first) first = false else append(", ")
                append(cur)
            }
            cur = cur.nextNode
        }
        append("]")
    }

    override fun toString(): String =
        if (debugEnabled) toListString("Active") else super.toString()
}
