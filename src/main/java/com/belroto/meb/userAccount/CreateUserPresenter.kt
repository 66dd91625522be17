/*
 * Drives a user sign-up screen. It reads the form held by the CreateUserView, checks required
 * fields in a fixed order, sends the new account to the user repository and reports results back
 * through the view. onClickRegister turns on the loading indicator and then runs validateInput,
 * and each failing check turns it off again and moves focus to the offending field. createUser
 * derives the password sent to the server from the form's account type and stores it in pswd. It
 * then calls createUserWithVerify in a coroutine and uses DispatcherHolder's scope to show one
 * message per failure kind or, on success, to call login.
 */
package com.belroto.meb.userAccount

import android.view.View
import android.widget.EditText
import com.belroto.meb.dataaccess.webservice.user.UserCreateUserWithVerify
import com.twmacinta.util.MD5
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.launch
import unnamed.CoroutineDispatchers
import unnamed.CreateUserView
import unnamed.DateFormatter
import unnamed.DispatcherHolder
import unnamed.Gender
import unnamed.GlobalVariables
import unnamed.ServiceLocator

/**
 * Holds no form state of its own apart from pswd; each method re-reads view.getProfileForm(), so
 * it sees whatever the view holds at call time.
 */
class CreateUserPresenter(val view: CreateUserView) : ICreateUserPresenter {

    /**
     * Assigned only inside createUser before the repository call; as a lateinit property, reading
     * it before createUser has run would throw UninitializedPropertyAccessException.
     */
    private lateinit var pswd: String

    /**
     * Sends the form's username and password plus the encoded device id through
     * userRepository.changeEmail, with nulls turned into empty strings. Both callbacks clear the
     * loading indicator, which createUser's success path leaves on before calling here.
     */
    override fun login() {
        val userProfile = view.getProfileForm()

        ServiceLocator.userRepository.changeEmail(
            userProfile.username.get() ?: "",
            userProfile.password.get() ?: "",
            GlobalVariables.getEncodedDeviceId(),
            {
                view.showLoading(false)
                view.onLoginSuccess()
            },
            { fail, errorMessage ->
                view.showLoading(false)
                // The failure value and server message are ignored, so the user sees the same
                // fixed text for every failure.
                view.showError("Login Failed!")
            })
    }

    /**
     * Does nothing; the view is reached through the constructor property rather than this
     * argument.
     */
    override fun bindView(view: View) {

    }

    override fun refresh() {
    }

    override fun onBackClick() {
        view.close()
    }

    override fun onResume() {
    }

    /**
     * Checks run in order and stop at the first failure, so only one message appears at a time.
     * The EditText parameters are used only to move focus, and the values themselves come from the
     * profile form. Each failing branch also hides the keyboard and clears the loading indicator
     * that onClickRegister turned on. Example: username "abc" is non-empty but has length 3, so
     * the second branch fires and the password is never looked at.
     */
    fun validateInput(username: EditText, password: EditText, confirmPassword: EditText, displayName: EditText, email: EditText): Boolean {
        val userProfile = view.getProfileForm()

        return if (userProfile.username.get().isNullOrEmpty()) {
            view.showMessage("Required field is empty.\n\nกรุณากรอกข้อมูล \"ยูเซอร์เนม\"")
            // Focus is cleared and then requested again so that focus lands back on this field.
            username.clearFocus()
            username.requestFocus()
            view.hideKeyboard()
            view.showLoading(false)
            false
        } else if ((userProfile.username.get()?.length ?: 0) < 4) {
            view.showMessage("Username must has minimum of 4 Characters in length \n\nยูเซอร์เนมต้องยาว 4 ตัวอักษรขึ้นไป")
            username.clearFocus()
            username.requestFocus()
            view.hideKeyboard()
            view.showLoading(false)
            false
        } else if (userProfile.password.get().isNullOrEmpty()) {
            view.showMessage("Required field is empty.\n\nกรุณากรอกข้อมูล \"พาสเวิร์ด\"")
            password.clearFocus()
            password.requestFocus()
            view.hideKeyboard()
            view.showLoading(false)
            false
        } else if (userProfile.confirmPassword.get().isNullOrEmpty()) {
            view.showMessage("Required field is empty.\n\nกรุณากรอกข้อมูล \"ยืนยันพาสเวิร์ด\"")
            confirmPassword.clearFocus()
            confirmPassword.requestFocus()
            view.hideKeyboard()
            view.showLoading(false)
            false
        } else if (!userProfile.password.get().equals(userProfile.confirmPassword.get())) {
            view.showMessage("Your confirmed password is not matched.\n\nยืนยันพาสเวิร์ดไม่ตรงกับพาสเวิร์ด")
            confirmPassword.clearFocus()
            confirmPassword.requestFocus()
            view.hideKeyboard()
            view.showLoading(false)
            false
        } else if (userProfile.disPlayName.get().isNullOrEmpty()) {
            view.showMessage("Required field is empty.\n\nกรุณากรอกข้อมูล \"ชื่อที่ใช้แสดงผล\"")
            displayName.clearFocus()
            displayName.requestFocus()
            view.hideKeyboard()
            view.showLoading(false)
            false
        } else if (userProfile.email.get().isNullOrEmpty()) {
            view.showMessage("Required field is empty.\n\nกรุณากรอกข้อมูล \"อีเมล\"")
            email.clearFocus()
            email.requestFocus()
            view.hideKeyboard()
            view.showLoading(false)
            false
        } else {
            true
        }
    }

    /**
     * Clicking the already-selected gender turns it off to OTHER, and clicking the other gender
     * switches to it. A null or any other value resets to OTHER. Example: starting from MALE,
     * clicking MALE gives OTHER, and clicking MALE again gives MALE.
     */
    override fun onClickCheckBoxGender(gender: Gender?) {
        val userProfile = view.getProfileForm()
        when (gender) {
            Gender.MALE -> {
                if (userProfile.sex == Gender.MALE) {
                    userProfile.sex = Gender.OTHER
                } else {
                    userProfile.sex = Gender.MALE
                }
            }
            Gender.FEMALE -> {
                if (userProfile.sex == Gender.FEMALE) {
                    userProfile.sex = Gender.OTHER
                } else {
                    userProfile.sex = Gender.FEMALE
                }
            }
            else -> {
                userProfile.sex = Gender.OTHER
            }
        }
        // Redraw after the change so the checkboxes match the new sex value.
        view.refreshGenders()
    }

    /**
     * Errors are cleared and loading is shown before validation. validateInput hides loading
     * itself when it returns false, so that path needs nothing more here.
     */
    override fun onClickRegister(usernameEditText: EditText, passwordEditText: EditText, confirmPasswordEditText: EditText, displayNameEditText: EditText, emailEditText: EditText) {
        view.clearErrors()
        view.showLoading(true)
        if (validateInput(usernameEditText, passwordEditText, confirmPasswordEditText, displayNameEditText, emailEditText)) {
            // The repository call runs in CoroutineDispatchers' scope, while view updates are
            // posted through DispatcherHolder's scope.
            CoroutineDispatchers.instance.launch {
                ServiceLocator.bookRepository.fetchBookList().onSuccess {
                    DispatcherHolder.instance.launch {
                        view.setBookList(it)
                    }
                }.onFail {
                    createUser()
                }
            }
        }
    }

    override fun onClickSetBirthday() {
        view.showBirthdayPicker()
    }

    /**
     * Three paths set pswd, chosen in the order isVerified, isMember, then everything else. A
     * verified profile gets a random hash and takes realName as its display name. A member gets a
     * random hash built from the phone number. Any other profile hashes the typed password and
     * sets age to 1. All fields are then sent in one createUserWithVerify call.
     */
    override fun createUser(isFacebook: Boolean) {
        val userProfile = view.getProfileForm()

        // The password sent to the server depends on how the account is being created
        if (userProfile.isVerified) {
            val date = Date()

            // The kk pattern gives hours 1 to 24, so a time just past midnight prints hour 24
            // rather than 00.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd kk:mm:ss")
            val currentDate = dateFormat.format(date)

            val md5 = MD5()
            // The input includes a fresh random UUID, so repeating the same referral and timestamp
            // does not reproduce this hash.
            md5.Update(userProfile.referral + "meb_fb" + currentDate + UUID.randomUUID())
            pswd = md5.asHex()

            // Verified profiles overwrite the display name with realName, so any typed display
            // name is not sent.
            userProfile.disPlayName.set(userProfile.realName.get())
        } else if (userProfile.isMember) {
            val md5 = MD5()
            md5.Update(userProfile.phoneNumber + "mebkingking" + UUID.randomUUID())
            pswd = md5.asHex()
        } else {
            // Only this path uses the typed password, hashed through GlobalVariables.md5.
            pswd = GlobalVariables.md5(userProfile.password.get())
            userProfile.age = 1
        }

        CoroutineDispatchers.instance.launch {
            // Null username, display name and email become empty strings. The birthday is sent as
            // yyyy-MM-dd only when birthdayText is non-empty, and as an empty string otherwise.
            // The terms flag is sent as 1 or 0.
            ServiceLocator.userRepository.createUserWithVerify(userProfile.username.get()
                    ?: "", pswd, userProfile.realName.get(), userProfile.zip.get(), userProfile.sex.type, if (userProfile.birthdayText.get().isNullOrEmpty()) "" else DateFormatter.formatDate(userProfile.birthday, "yyyy-MM-dd", DateFormatter.DEFAULT_LOCALE), userProfile.disPlayName.get()
                    ?: "", userProfile.email.get() ?: "", if (userProfile.termAndService.get()) 1 else 0, userProfile.age, userProfile.preferItem, userProfile.referral, userProfile.phoneNumber, isFacebook)
                    .onFail { fail ->

                        DispatcherHolder.instance.launch {
                            // Loading is turned off before any message is shown, so the form is
                            // usable again whichever failure kind arrives.
                            view.showLoading(false)
                            when (fail) {
                                UserCreateUserWithVerify.Fail.UserAlreadyHaveUser -> {
                                    view.showError("Username has already been used, please change username or login with your account. \n\nยูเซอร์เนมนี้มีคนใช้แล้ว กรุณาเปลี่ยนยูเซอร์เนม")
                                }
                                UserCreateUserWithVerify.Fail.UserAlreadyHaveEmail -> {
                                    view.showError("This email has already been used, please change email or login with your account \n\nอีเมลนี้มีในระบบแล้ว  กรุณาเปลี่ยนชื่ออีเมลหรือล็อกอินด้วยยูเซอร์เนมของคุณ")
                                }
                                UserCreateUserWithVerify.Fail.UserMustNotUseSpecialCharacters -> {
                                    view.showError("Username or password must not contain some special character such as * or \'. \n\nมีอักษรพิเศษที่ห้ามใช้ใน username หรือ password เช่น * หรือ \'")
                                }
                                UserCreateUserWithVerify.Fail.UserInvalidUsername -> {
                                    view.showError("Username is not valid. Must start with alphanumeric character and contains no special character \n\nยูเซอร์เนมไม่ถูกต้อง กรุณาใช้ภาษาอังกฤษเท่านั้น")
                                }
                                UserCreateUserWithVerify.Fail.UserInvalidPassword -> {
                                    view.showError("Password is not valid. \n\nพาสเวิร์ดไม่ถูกต้อง")
                                }
                                UserCreateUserWithVerify.Fail.UserInvalidEmail -> {
                                    view.showError("E-mail is not valid. \n\nอีเมลไม่ถูกต้อง")
                                }
                                UserCreateUserWithVerify.Fail.UserInvalidFirstname -> {
                                    view.showError("Firstname is not valid. \n\nชื่อไม่ถูกต้อง")
                                }
                                UserCreateUserWithVerify.Fail.UserInvalidLastname -> {
                                    view.showError("Lastname is not valid. \n\nนามสกุลไม่ถูกต้อง")
                                }
                                UserCreateUserWithVerify.Fail.UserInvalidBirthday -> {
                                    view.showError("Birth day is not valid. \n\nวันเกิด์ไม่ถูกต้อง")
                                }
                                UserCreateUserWithVerify.Fail.UserInvalidGender -> {
                                    view.showError("Gender is not valid. \n\nเพศไม่ถูกต้อง")
                                }
                                UserCreateUserWithVerify.Fail.UserDataError -> {
                                    view.showError("มีอักษรพิเศษที่ห้ามใช้ใน username หรือ password เช่น * หรือ ' ")
                                }
                                UserCreateUserWithVerify.Fail.UserInvalidVerifyCode -> {
                                    view.showError("verifyCode error")
                                }
                                UserCreateUserWithVerify.Fail.UserInvalidFacebookId -> {
                                    view.showError("FacebookId is not valid")
                                }
                                UserCreateUserWithVerify.Fail.NetworkFail -> {
                                    view.showError("No internet connection.")
                                }
                                else -> {
                                    // Any failure kind not matched above falls back to this
                                    // generic message.
                                    view.showError("error")
                                }
                            }

                        }
                    }.onSuccess {
                        DispatcherHolder.instance.launch {
                            // it is the boolean result from the repository. True shows a message
                            // and goes straight to login() with loading still on, while false
                            // stops loading and reports failure.
                            if (it) {
                                view.showMessage("create account success")
                                login()
                            } else {
                                view.showLoading(false)
                                view.showMessage("create account fail")
                            }
                        }
                    }
        }
    }

}
