/*
 * Supplies a new UserState on each call as a no-argument factory function.
 */
package unnamed

object UserStateFactory : () -> UserState {
    override fun invoke(): UserState = UserState()
}
