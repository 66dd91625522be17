/*
 * Child handle tied to a parent JobSupport: child cancellation is forwarded to the parent job, and
 * on completion the child is bound to that job.
 */
package unnamed

internal class ChildHandleNode(job: JobSupport, val childJob: ScreenContract) : BaseScreenPresenter<JobSupport>(job), ChildHandle {
    override fun childCancelled(cause: Throwable): Boolean = job.childCancelled(cause)
    override fun invoke(cause: Throwable?) {
        childJob.bindModel(job)
    }
    override fun toString(): String = "ChildHandle[$childJob]"
}
