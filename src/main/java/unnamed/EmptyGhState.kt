/*
 * Declares a single shared object as one FollowBookFailure case.
 */
package unnamed

object EmptyGhState : FollowBookFailure()
