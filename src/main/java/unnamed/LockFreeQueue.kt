/*
 * A queue built on a chain of QueueNode objects, with the current node held in one atomic
 * reference. Every operation loops on that reference. When the current node reports it cannot
 * serve the call, a compare-and-set moves the reference to cur.next() and the loop retries. A lost
 * compare-and-set simply retries with whatever node another thread installed.
 */
package unnamed

import kotlinx.atomicfu.atomic
import kotlinx.atomicfu.loop

open class LockFreeQueue<E : Any>(singleConsumer: Boolean) {
    private val _cur = atomic(QueueNode<E>(8, singleConsumer))
    /**
     * Adds element to the queue.
     * @return `true` if the element was added, `false` if it was refused.
     */
    fun addItem(item: E): Boolean {
        _cur.loop { cur ->
            when(cur.addItem(item)) {
                // A result of 1 advances to the next node and tries again. A result of 2 refuses
                // the item.
                0 -> return true
                1 -> _cur.compareAndSet(cur, cur.next())
                2 -> return false
            }
        }
    }

    fun close() {
        _cur.loop { cur ->
            if (cur.isClosed()) return
            _cur.compareAndSet(cur, cur.next())
        }
    }

    fun size(): Int {
        // Reads only the node that is current at call time, so under concurrent use the count can
        // already be out of date.
        return _cur.value.size()
    }

    fun removeFirst(): E? {
        _cur.loop { cur ->
            val result = cur.removeFirstOrNull()
            // Any result other than FROZEN_MARKER, including null, is returned. The marker means
            // the node no longer yields items, so the loop moves on.
            if (result !== QueueNode.FROZEN_MARKER) return result as E?
            _cur.compareAndSet(cur, cur.next())
        }
    }

}
