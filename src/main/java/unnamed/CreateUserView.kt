package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import java.util.Date

/**
 * The registration screen as its presenter sees it: the form it fills, its messages and loading
 * state, and the register agreements it shows before the account is made.
 */
interface CreateUserView {
    fun getProfileForm(): CreateUserForm
    fun showLoading(show: Boolean)
    fun showMessage(message: String)
    fun showError(message: String)
    fun clearErrors()
    fun hideKeyboard()
    fun refreshGenders()
    fun showBirthdayPicker()
    fun setBookList(agreements: List<ConsentInfo>)
    fun onLoginSuccess()
    fun close()
}

/**
 * What the registration form holds. A Facebook or LINE sign-in that needs an account marks it
 * verified (the password is then made from the referral id), a The 1 card one marks it a member.
 */
class CreateUserForm {
    val username = ObservableField("")
    val password = ObservableField("")
    val confirmPassword = ObservableField("")
    val disPlayName = ObservableField("")
    val email = ObservableField("")
    val realName = ObservableField("")
    val zip = ObservableField("")
    val birthdayText = ObservableField("")
    val termAndService = ObservableBoolean(false)
    var birthday: Date = Date()
    var sex: Gender = Gender.OTHER
    var age: Int = 0
    var isVerified = false
    var isMember = false
    var referral: String = ""
    var phoneNumber: String = ""
    var preferItem: String = ""
}
