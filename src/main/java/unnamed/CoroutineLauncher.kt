package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * A shared launcher: a scope on its dispatcher that also stands for that dispatcher as a coroutine
 * context, so `withContext(X.instance)` and `X.instance.launch {}` both run on X's dispatcher.
 * The companion launches UI work: on the main dispatcher unless given a scope or context.
 */
abstract class CoroutineLauncher : CoroutineScope, CoroutineContext {

    open val dispatcher: CoroutineDispatcher
        get() = Dispatchers.Default

    private val ownScope by lazy { CoroutineScope(SupervisorJob() + dispatcher) }

    open fun provideScope(): CoroutineScope = ownScope

    val instance: CoroutineLauncher
        get() = this

    override val coroutineContext: CoroutineContext
        get() = provideScope().coroutineContext

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = dispatcher[key]

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        dispatcher.fold(initial, operation)

    override fun plus(context: CoroutineContext): CoroutineContext = dispatcher + context

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = dispatcher.minusKey(key)

    companion object {
        val dispatcher: CoroutineDispatcher
            get() = Dispatchers.Main

        fun launch(
            context: CoroutineContext = Dispatchers.Main,
            start: CoroutineStart? = null,
            block: suspend CoroutineScope.() -> Unit
        ): Job = GlobalScope.launch(context, start ?: CoroutineStart.DEFAULT, block)

        fun launch(
            scope: CoroutineScope,
            start: CoroutineStart? = null,
            block: suspend CoroutineScope.() -> Unit
        ): Job = scope.launch(start = start ?: CoroutineStart.DEFAULT, block = block)

        /**
         * Launches a hand-written coroutine body (a [SuspendLambda] taking the scope and its
         * continuation) in [scope], as the compiled form of `scope.launch(context) { ... }` calls
         * it; [mask] and [marker] are that form's default-argument bits.
         */
        fun launch(
            scope: CoroutineScope,
            context: CoroutineContext?,
            block: Function2<Any?, Any?, Any?>,
            mask: Int,
            marker: Any?
        ): Job = scope.launch(context ?: kotlin.coroutines.EmptyCoroutineContext) {
            kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { cont -> block.invoke(this, cont) }
        }

        fun launch(
            launcher: CoroutineLauncher,
            start: CoroutineStart? = null,
            block: suspend CoroutineScope.() -> Unit
        ): Job = launcher.launch(start = start ?: CoroutineStart.DEFAULT, block = block)
    }
}
