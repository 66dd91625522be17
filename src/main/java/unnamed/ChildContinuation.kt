/*
 * onCancelled feeds the current state through child.p, then passes the result to child.z. toString
 * names the child.
 */
package unnamed

class ChildContinuation(
    job: ParentJob,
    private val child: UO0<*>
) : BaseScreenPresenter<ParentJob>(job) {
    override fun onCancelled(cause: Throwable?) {
        child.z(child.p(state))
    }

    override fun toString() = "ChildContinuation[$child]"
}
