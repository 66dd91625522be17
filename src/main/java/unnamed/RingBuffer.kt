package unnamed

open class RingBuffer<T : Any> {
    var slots = arrayOfNulls<Any>(16)
    var head = 0  // Start both at 0
    var tail = 0

    /**
     * Push to tail.
     */
    fun push(o: T) {
        slots[tail] = o
        tail = (tail + 1) and (slots.size - 1)
        if (tail == head) grow()
    }

    /**
     * Doubles the capacity and moves the elements to the front of the new array.
     */
    fun grow() {
        val oldArray = slots
        val oldCapacity = oldArray.size
        val newCapacity = oldCapacity shl 1

        val newArray = arrayOfNulls<Any>(newCapacity)

        // Copy elements from head to end of old array
        oldArray.copyInto(
            destination = newArray,
            destinationOffset = 0,
            startIndex = head,
            endIndex = oldArray.size
        )

        // Copy elements from beginning of old array to position after first partial copy
        oldArray.copyInto(
            destination = newArray,
            destinationOffset = oldArray.size - head,
            startIndex = 0,
            endIndex = head
        )

        slots = newArray
        head = 0  // Reset head
        tail = oldCapacity  // Set tail after the copied elements
    }

    // Check if empty
    fun isEmpty(): Boolean = head == tail

    /**
     * Pop from head
     */
    fun pop(): T? {
        if (head == tail) return null

        @Suppress("UNCHECKED_CAST")
        val result = slots[head] as T
        slots[head] = null  // Clear reference to allow GC
        head = (head + 1) and (slots.size - 1)
        return result
    }
}
