/*
 * Base for lambdas with a fixed arity; toString uses Reflection's lambda rendering only while
 * completion is null, otherwise the superclass's.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class ArityLambda(override val arity: Int, c: Continuation<Any?>?) : tM0(c), FunctionBase<Any?> {
    constructor(arity: Int) : this(arity, null)

    override fun toString(): String =
            if (completion == null)
                Reflection.renderLambdaToString(this)
            else
                super.toString()
}
