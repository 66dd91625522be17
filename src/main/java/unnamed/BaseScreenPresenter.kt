/*
 * Abstract screen presenter that adds nothing and forwards its parent job to BasePresenter.
 */
package unnamed

abstract class BaseScreenPresenter<J: ParentJob>(
        parentJob: J
): BasePresenter<J>(parentJob) {

}
