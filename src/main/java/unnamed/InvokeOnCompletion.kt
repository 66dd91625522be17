package unnamed

/**
 * Adapts a (Throwable?) -> Unit callback for a ParentJob, passing each nullable cause to it
 * unchanged.
 */
class InvokeOnCompletion(
    job: ParentJob,
    @JvmField val handler: (Throwable?) -> Unit
) : BasePresenter<ParentJob>(job) {
    override fun invoke(cause: Throwable?) { handler.invoke(cause) }

    override fun toString() = "InvokeOnCompletion[${getSimpleClassName(this)}@${identityHashHex(this)}]"
}
