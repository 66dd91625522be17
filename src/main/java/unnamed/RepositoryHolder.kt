/*
 * Holds one process-wide UserCommentLoader, created when the object is first used. Only code
 * inside this object can replace it.
 */
package unnamed

object RepositoryHolder {
    var repository: UserCommentLoader = CommentRepository(ServiceLocator.readerUserService)
        private set
}
