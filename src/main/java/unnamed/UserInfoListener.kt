/*
 * Callback that receives the gender a user picked.
 */
package unnamed

interface UserInfoListener {
    fun onGenderSelected(gender: Gender)
}
