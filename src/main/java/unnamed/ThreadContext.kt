/*
 * Installs and later undoes per-thread state for the StatefulContextElement entries of a coroutine
 * context. updateThreadContext returns a token: ZERO_MARKER when there are no such elements, the
 * lone element's own saved state when there is one, or a ValueStack of states when there are
 * several. restoreThreadContext must receive that token with the same context, and it picks the
 * matching undo path from the token's kind. The fold steps are singleton objects, so no closure is
 * created for each fold.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

object ThreadContext {
    /**
     * This token means that nothing was installed, so restoring it does nothing.
     */
    val ZERO_MARKER = StringValue("ZERO")

    val COUNT_FOLD: (Any?, CoroutineContext.Element) -> Any? = CountAccumulator

    val FIND_ELEMENT: (StatefulContextElement<*>?, CoroutineContext.Element) -> StatefulContextElement<*>? =
        ContextElementFinder

    val UPDATE_STATE: (ValueStack, CoroutineContext.Element) -> ValueStack = ContextElementUpdater

    val RESTORE_STATE: (ValueStack, CoroutineContext.Element) -> ValueStack = ContextElementRestorer

    fun restoreThreadContext(
        context: CoroutineContext,
        oldState: Any?
    ) {
        when (oldState) {
            ZERO_MARKER -> {
                return
            }
            is ValueStack -> {
                // The ValueStack filled during update is reset before the restore fold reads the
                // saved states back.
                oldState.reset()
                context.fold(oldState, RESTORE_STATE)
            }
            else -> {
                // Only one stateful element exists in this case, so the first one found owns
                // oldState. The context must still contain that element, or the cast fails.
                val element = context.fold(null, FIND_ELEMENT) as StatefulContextElement<Any?>
                element.restoreThreadContext(context, oldState)
            }
        }
    }

    fun countElements(context: CoroutineContext): Any {
        val result = context.fold(0, COUNT_FOLD)!!
        return result
    }

    fun updateThreadContext(
        context: CoroutineContext,
        count: Any?
    ): Any? {
        // If count is given, it must be what countElements returned for this same context. If it
        // is null, the count is made here.
        val countFolded = (count ?: countElements(context)).let {
            val result =
                if(it == 0) {
                    ZERO_MARKER
                }
                else if(it is Int) {
                    // With two or more elements, each element's state is pushed onto a ValueStack
                    // sized to the count, in fold order.
                    context.fold(ValueStack(context, it), UPDATE_STATE)
                }
                else {
                    (it as StatefulContextElement<Any?>).updateThreadContext(context)
                }
            result
        }
        return countFolded
    }

    object ContextElementRestorer: Lambda<ValueStack>(2), (ValueStack, CoroutineContext.Element) -> ValueStack {
        fun restoreElement(state: ValueStack, element: CoroutineContext.Element): ValueStack {
            // The updater and the restorer skip the same elements, so each stateful element gets
            // one pop for its one push.
            if(element is StatefulContextElement<*>) {
                (element as StatefulContextElement<Any?>).restoreThreadContext(state.owner, state.pop())
            }
            return state
        }

        override fun invoke(state: ValueStack, element: CoroutineContext.Element) = restoreElement(state, element)
    }

    object ContextElementUpdater: Lambda<ValueStack>(2), (ValueStack, CoroutineContext.Element) -> ValueStack {
        fun updateElement(state: ValueStack, element: CoroutineContext.Element): ValueStack {
            if(element is StatefulContextElement<*>) {
                state.push((element as StatefulContextElement<Any?>).updateThreadContext(state.owner))
            }
            return state
        }
        override fun invoke(state: ValueStack, element: CoroutineContext.Element) = updateElement(state, element)
    }

    object ContextElementFinder: Lambda<StatefulContextElement<*>?>(2),
        (StatefulContextElement<*>?, CoroutineContext.Element) -> StatefulContextElement<*>? {
        override fun invoke(
            found: StatefulContextElement<*>?,
            element: CoroutineContext.Element
        ): StatefulContextElement<*>? = when {
            // Keeps the first stateful element and ignores any later ones.
            found == null -> element as? StatefulContextElement<*>
            else -> found
        }
    }

    /**
     * The fold starts at 0. With no elements it stays 0. With one, it becomes that element itself.
     * A second element is not an Int, so the count restarts at 1 and returns 2, and a third gives
     * 3.
     */
    object CountAccumulator: Lambda<Any?>(2), (Any?, CoroutineContext.Element) -> Any? {
        override fun invoke(count: Any?, element: CoroutineContext.Element): Any? {
            if(element is StatefulContextElement<*>) {
                val counter = count as? Int ?: 1
                return when {
                    counter == 0 -> element
                    else -> counter + 1
                }
            }
            return count
        }
    }
}
