package unnamed

/**
 * Callback for a changed user gender.
 */
interface UserInfoListener {
    fun onUserInfoUpdated(gender: Gender)
}
