/*
 * Builds the registration fragment and tags it with the name of the login type that reached the
 * screen. The fragment reads that tag in setUpForm to prefill the form: the Facebook SDK token,
 * the LINE id and name, or the username and password from the launching intent. On submit, the
 * fragment copies the inputs into the form it owns and hands off to CreateUserPresenter. The
 * presenter reads the form through getProfileForm and calls back through the CreateUserView
 * methods. When agreements are needed, account creation waits for their acceptance, and
 * onLoginSuccess returns the username and password to the calling activity as its result.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.belroto.meb.ASKActivity
import com.belroto.meb.R
import com.belroto.meb.userAccount.CreateUserPresenter
import com.belroto.meb.view.dialog.consent.showConsentDialog
import java.util.Calendar

/**
 * Makes the registration form for CreateUserActivity, set up for the way the screen was reached.
 */
object UserCreateFragmentFactory {
    const val ARG_LOGIN_TYPE = "login_type"

    fun newInstance(loginHandler: LoginTypeHandler): CreateUserFragment = CreateUserFragment().apply {
        // The enum name is stored, and both setUpForm and onLoginSuccess compare against LoginType
        // names. An absent or unmatched value falls through every branch and leaves a plain e-mail
        // form.
        arguments = Bundle().apply { putString(ARG_LOGIN_TYPE, loginHandler.loginType.name) }
    }
}

/**
 * The registration form (fragment_register_account): e-mail (also the username), password and its
 * confirmation, display name and phone, and the terms box. Register validates and creates the
 * account (Users.createUserWithVerify), logs it in, and hands the username and password back to
 * the login screen.
 */
class CreateUserFragment : Fragment(), CreateUserView {

    private val form = CreateUserForm()
    private val uiState = GenderCheckViewModel()
    private lateinit var presenter: CreateUserPresenter
    private var binding: CreateUserBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenter must exist before the binding is given it and before any click can reach
        // it.
        presenter = CreateUserPresenter(this)
        val binding = DataBindingUtil.inflate<CreateUserBinding>(inflater, R.layout.fragment_register_account, container, false)
        // The field lets clearErrors reach the inputs later; the click handlers use the local
        // binding instead.
        this.binding = binding
        binding.setPresenter(presenter)
        binding.setUiState(uiState)
        setUpForm()
        binding.submitButton.setOnClickListener { onClickRegister(binding) }
        binding.backButton.setOnClickListener { presenter.onBackClick() }
        binding.closeButton.setOnClickListener { presenter.onBackClick() }
        return binding.root
    }

    private fun setUpForm() {
        // The handler reads the host activity's intent; with no activity attached it is built from
        // null.
        val handler = LoginTypeHandler(activity?.intent)
        when (arguments?.getString(UserCreateFragmentFactory.ARG_LOGIN_TYPE)) {
            LoginTypeHandler.LoginType.FACEBOOK.name -> {
                form.isVerified = true
                // Without a current Facebook token, the referral becomes an empty string.
                form.referral = com.facebook.AccessToken.getCurrentAccessToken()?.token.orEmpty()
            }
            LoginTypeHandler.LoginType.LINE.name -> {
                form.isVerified = true
                form.referral = handler.lineUserId.orEmpty()
                form.realName.set(handler.lineDisplayName.orEmpty())
            }
            LoginTypeHandler.LoginType.THE_ONE.name -> {
                // isMember keeps the prefilled username; onClickRegister otherwise overwrites it
                // with the e-mail.
                form.isMember = true
                form.username.set(handler.username.orEmpty())
                form.password.set(handler.password.orEmpty())
            }
        }
    }

    private fun onClickRegister(binding: CreateUserBinding) {
        form.email.set(binding.emailInput.text.toString().trim())
        if (!form.isMember) form.username.set(form.email.get())
        // Unlike the e-mail, name and phone, the passwords are not trimmed, so surrounding spaces
        // stay part of them.
        form.password.set(binding.passwordInput.text.toString())
        form.confirmPassword.set(binding.confirmPasswordInput.text.toString())
        form.disPlayName.set(binding.nicknameInput.text.toString().trim())
        form.phoneNumber = binding.phoneInput.text.toString().trim()
        form.termAndService.set(binding.agreeCheckBox.isChecked)
        presenter.onClickRegister(binding.emailInput, binding.passwordInput, binding.confirmPasswordInput,
            binding.nicknameInput, binding.emailInput)
    }

    override fun getProfileForm(): CreateUserForm = form

    override fun showLoading(show: Boolean) {
        val activity = activity as? ASKActivity ?: return
        // Loading is shown only when the host is an ASKActivity; with any other host nothing is
        // shown.
        if (show) activity.showLoadingDialog("", getString(R.string.app_name)) else activity.dismissLoadingDialog()
    }

    override fun showMessage(message: String) = showDialog(message)
    override fun showError(message: String) = showDialog(message)

    private fun showDialog(message: String) {
        // With no context, as when the fragment is detached, the message is dropped.
        val context = context ?: return
        AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    override fun clearErrors() {
        binding?.apply {
            listOf(emailInput, passwordInput, confirmPasswordInput, nicknameInput, phoneInput).forEach { it.error = null }
        }
    }

    override fun hideKeyboard() {
        val view = view ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun refreshGenders() {
        uiState.form.membership = form.sex
        uiState.updateGenderIcons()
    }

    override fun showBirthdayPicker() {
        val context = context ?: return
        // The picker opens on the current form birthday, and a chosen date is stored both as a
        // Date and as yyyy-MM-dd text.
        val calendar = Calendar.getInstance().apply { time = form.birthday }
        DatePickerDialog(context, { _, year, month, day ->
            calendar.set(year, month, day)
            form.birthday = calendar.time
            form.birthdayText.set(DateFormatter.formatDate(calendar.time, "yyyy-MM-dd", DateFormatter.DEFAULT_LOCALE))
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * The register agreements come first; the account is made once they are accepted.
     */
    override fun setBookList(agreements: List<ConsentInfo>) {
        // The loading dialog is hidden before the consent dialog opens. An empty agreement list
        // creates the account at once; otherwise it is created only on acceptance, and skipping
        // creates nothing.
        showLoading(false)
        if (agreements.isEmpty()) {
            presenter.createUser()
            return
        }
        childFragmentManager.showConsentDialog(
            agreements,
            onAcceptListener = { presenter.createUser() },
            onSkipListener = {},
            isRegistration = true
        )
    }

    override fun onLoginSuccess() {
        val activity = activity ?: return
        val loginType = arguments?.getString(UserCreateFragmentFactory.ARG_LOGIN_TYPE)
        // Each registration flag is true only when the stored login type matches, so an e-mail
        // sign-up returns both flags as false.
        activity.setResult(Activity.RESULT_OK, Intent()
            .putExtra("username", form.username.get())
            .putExtra("password", form.password.get())
            .putExtra("is_facebook_registration", loginType == LoginTypeHandler.LoginType.FACEBOOK.name)
            .putExtra("isLineRegistration", loginType == LoginTypeHandler.LoginType.LINE.name))
        activity.finish()
    }

    override fun close() {
        activity?.finish()
    }
}
