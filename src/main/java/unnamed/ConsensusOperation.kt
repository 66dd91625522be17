package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

public abstract class ConsensusOperation<T: Any> : OperationDescriptor() {
    public open val priority: Long get() = 0L

    /**
     * Holds the undecided marker until the first successful compare-and-set; after that it never
     * changes.
     */
    @Volatile
    private var _consensus: Any = undecided

    public abstract fun prepare(affected: T): Any

    @Suppress("UNCHECKED_CAST")
    public abstract fun onDecided(affected: T, decision: Any?)

    override fun asDescriptor(): ConsensusOperation<*> = this

    /**
     * Atomically records [decision] unless a decision has already been made.
     * Returns the decision in effect afterwards, which may differ from [decision].
     *
     * @param decision a decision that should not be [undecided]
     */
    @Suppress("UNCHECKED_CAST")
    fun decide(decision: Any): Any? {
        assert { decision !== undecided }
        // Consult with current decision
        val consensus = this._consensus
        // Once a decision exists, later callers get it, not their own value.
        if (consensus !== undecided) return consensus
        // Try to make decision (may race)
        if (consensusUpdater.compareAndSet(this, undecided, decision)) return decision
        // Otherwise, someone else's decision was made -- reread it
        return this._consensus
    }

    final override fun complete(affected: Any?): Any? {
        val consensus = this._consensus
        // Use _consensus if already decided
        val decision = if (consensus !== undecided) consensus else decide(prepare(affected as T))
        // onDecided runs on every complete call, so it must tolerate being called more than once.
        onDecided(affected as T, decision)
        return decision
    }

    companion object {
        private val consensusUpdater =
            AtomicReferenceFieldUpdater.newUpdater(ConsensusOperation::class.java, Any::class.java, "_consensus")
    }
}
