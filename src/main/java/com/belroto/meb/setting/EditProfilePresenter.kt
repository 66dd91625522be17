/*
 * Presenter for a profile edit screen that reads and writes the form held in the attached view's
 * selection. Loading refreshes the session and binds the cached user into that form. Confirming
 * validates two fields, and saving sends the form values through the user manager and reports the
 * outcome on the main dispatcher. The view reference is the only state kept here: every screen
 * update goes through it, so once it is cleared those updates are skipped.
 */
package com.belroto.meb.setting

import android.widget.EditText
import unnamed.EditProfile.Failure
import unnamed.CoroutineDispatchers
import unnamed.DispatcherHolder
import unnamed.Gender
import unnamed.ProfileUpdatedEvent
import unnamed.SearchCallbacks
import unnamed.ServiceLocator
import unnamed.format
import unnamed.launch
import unnamed.postBus

class EditProfilePresenter(
        var view: SearchCallbacks? = null) : IEditProfilePresenter {
    /**
     * Checks birthInput before genderInput, so only the first empty one is reported; returns true
     * only when neither equals the empty string.
     */
    fun validateInputs(
            emailEditText: EditText,
            displayNameEditText: EditText): Boolean {
        if (view?.selection?.birthInput?.get() == "") {
            view?.showMessage("Please enter email \n\nกรุณากรอกข้อมูล \"อีเมล\"")
            // Focus is cleared and then requested again, putting the cursor back into the field
            // the message refers to.
            emailEditText.clearFocus()
            emailEditText.requestFocus()
            view?.dismissDialog()
        } else if (view?.selection?.genderInput?.get() == "") {
            view?.showMessage("Please enter display name\n\nกรุณากรอกข้อมูล \"ชื่อที่ใช้แสดงผล\"")
            displayNameEditText.clearFocus()
            displayNameEditText.requestFocus()
            view?.dismissDialog()
        } else {
            return true
        }
        return false
    }

    override fun onSaveProfile() {
        // After this, every view call in this class is skipped, and showProfileDialog returns
        // before making a request.
        view = null
    }

    override fun showProfileDialog() {
        // Returns with no request when no view or selection is attached.
        val data = view?.selection ?: return
        CoroutineDispatchers.Main.launch {
            val result = ServiceLocator.userManager.editUserProfile(
                    password = data.phoneInput.get().orEmpty(),
                    displayName = data.genderInput.get().orEmpty(),
                    email = data.birthInput.get().orEmpty(),
                    firstName = data.firstName.orEmpty(),
                    lastName = data.lastName.orEmpty(),
                    birthday = data.joinDate.format("yyyy-MM-dd"),
                    gender = data.membership,
                    newsLetter = data.agreed.get(),
                    address = data.addressInput.get().orEmpty(),
                    district = data.cityInput.get().orEmpty(),
                    phone = data.phone.orEmpty(),
                    province = data.nationality.orEmpty(),
                    postcode = data.zipInput.get().orEmpty()
            )
            // Both outcomes switch to DispatcherHolder.main and read the view again there, so a
            // view detached during the request gets no update.
            result.onSuccess {
                DispatcherHolder.main.launch {
                    view?.setRefreshing(false)
                    postBus(ProfileUpdatedEvent())
                    view?.showMessage("Edit profile success")
                    view?.hideKeyboard()
                }
            }.onFail {
                DispatcherHolder.main.launch {
                    view?.setRefreshing(false)
                    view?.showMessage(
                            when (it) {
                                Failure.TokenError -> "Token not found"
                                Failure.Timeout -> "Connection time out"
                                is Failure.EmailInvalid -> it.description
                                is Failure.PasswordInvalid -> it.description
                                is Failure.DisplayNameInvalid -> it.description
                                is Failure.DisplayNameTaken -> it.description
                                is Failure.FirstNameInvalid -> it.description
                                is Failure.LastNameInvalid -> it.description
                                is Failure.GenderInvalid -> it.description
                                is Failure.BirthDayInvalid -> it.description
                                is Failure.Unknown -> it.description
                            }
                    )
                }
            }
        }
    }

    /** The view calls this once its presenter exists: the profile is loaded. */
    override fun hideKeyboard() = loadProfile()

    override fun loadProfile() {
        // Set before the request; only the success path turns refreshing off again.
        view?.setRefreshing(true)
        ServiceLocator.userManager.refreshSession(
                onSuccess = {
                    ServiceLocator.userManager.getUserCache()?.let { data -> view?.selection?.bindUser(data) }
                    view?.clearResults()
                    view?.setRefreshing(false)
                    view?.dismissDialog()
                },
                onFailure = { _, _ ->
                    view?.setLoading(true)
                }
        )

    }

    override fun onClickCheckBoxGender(gender: Gender?) {
        val data = view?.selection
        if (data != null) {
            // Clicking the already selected gender resets it to OTHER
            when (gender) {
                // With MALE already selected, clicking MALE gives OTHER, while clicking FEMALE
                // gives FEMALE.
                Gender.MALE -> data.membership = if (data.membership == Gender.MALE) {
                    Gender.OTHER
                } else {
                    Gender.MALE
                }
                Gender.FEMALE -> data.membership = if (data.membership == Gender.FEMALE) {
                    Gender.OTHER
                } else {
                    Gender.FEMALE
                }
                else -> data.membership = Gender.OTHER
            }
            view?.clearResults()
        }
    }


    override fun onClickConfirm(emailEditText: EditText, displayNameEditText: EditText) {
        // Runs before validation, whether the inputs pass or not.
        view?.showEmptyState()
        if (validateInputs(emailEditText, displayNameEditText)) {
            view?.onSearchSubmitted()
        }
    }

    override fun onClickSetBirthday() {
        view?.onRetry()
    }

    override fun onClickTapToRetry() {
        view?.setLoading(false)
        loadProfile()
    }
}
