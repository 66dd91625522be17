/*
 * A profile-editing screen whose changes must be confirmed by one of four routes before the
 * presenter continues: a typed password, LINE, Facebook or Apple login. Whichever route succeeds
 * writes its password or credential into the shared form in viewModel, sets the checked flag
 * through setRefreshing(true) and calls presenter.showProfileDialog(). The presenter is created in
 * onViewCreated and bound to the layout together with viewModel. The Facebook listener lives from
 * onCreateView to onDestroyView. LINE results come back through onActivityResult, keyed by
 * LINE_LOGIN_REQUEST_CODE.
 */
package com.belroto.meb.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.VisibleForTesting
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.facebook.BaseMyFacebookManagerListener
import com.belroto.meb.facebook.FacebookManager
import com.belroto.meb.facebook.IMyFacebookManagerListener
import com.belroto.meb.login.IRequestPasswordPresenter
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.auth.LineLoginApi
import unnamed.AppleLoginManager
import unnamed.BaseEditProfileBinding
import unnamed.DatePickerFragment
import unnamed.DisplayUtils
import unnamed.EventSink
import unnamed.GenderCheckViewModel
import unnamed.ToolbarHost
import unnamed.IEditProfileView
import unnamed.LifecycleHelper
import unnamed.LocalizationHelper
import unnamed.LoginWithFacebook
import unnamed.ServiceLocator
import unnamed.StringResources
import unnamed.TitledDialogFragment
import unnamed.navigateBack
import unnamed.showAlertMessage

/**
 * Implements IEditProfileView so the presenter can drive this screen, and several of its overrides
 * do something other than their names suggest.
 */
class EditProfileFragment : Fragment(), IEditProfileView{

    /**
     * Data binding with XML layout
     */
    private var binding: BaseEditProfileBinding? = null
    /**
     * Data used for bind profile data and ui interaction.
     * Most data are in {@link GenderCheckViewModel#getForm()}.
     */
    private var viewModel: GenderCheckViewModel = GenderCheckViewModel()

    /**
     * The presenter of this view.
     */
    private var presenter: IEditProfilePresenter? = null

    /**
     * Used for holding [TitledDialogFragment].
     */
    private var passwordDialog = TitledDialogFragment()

    /**
     * The same form object the layout is bound to, so values written through selection are what
     * the presenter later reads.
     */
    override val selection: GenderCheckViewModel.ProfileForm get() = viewModel.form

    /**
     * Drives viewModel.isShowing, a different flag from the checked flag that setRefreshing sets.
     */
    override fun setLoading(loading: Boolean){
        viewModel.isShowing.set(loading)
    }

    override fun onRetry() {
        // The date picker shares viewModel and is shown with an empty tag; if the fragment has no
        // fragmentManager, nothing is shown.
        DatePickerFragment(viewModel).apply {
            this@EditProfileFragment.fragmentManager?.let { this.show(it, "") }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getPasswordDialog(): TitledDialogFragment = passwordDialog

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getPresenter(): IEditProfilePresenter? = presenter

    /**
     * Enabled in onResume and disabled in onPause; hideKeyboard enqueues its back navigation here
     * instead of navigating directly.
     */
    private val pendingTasks: LifecycleHelper = LifecycleHelper()

    /**
     * Registered in onCreateView and removed in onDestroyView, so its callbacks can only reach
     * this fragment while the view exists.
     */
    private var facebookListener: IMyFacebookManagerListener = object : BaseMyFacebookManagerListener() {

        override fun onLoginFailed(reason: LoginWithFacebook.LoginFailure) {
            setRefreshing(false)
            showMessage("Facebook Login Failed!")
        }

        override fun onLoginSuccess(fbAccessToken: String) {
            // An empty token counts as a failure; a non-empty one is stored in selection.firstName
            // before the presenter is asked to continue.
            if (fbAccessToken.isNotEmpty()) {
                selection.firstName = fbAccessToken
                setRefreshing(true)
                presenter?.showProfileDialog()
            } else {
                showMessage("Facebook Login Failed!")
            }
        }

        override fun onUserCancel() {
            setRefreshing(false)
        }
    }

    override fun clearResults() {
        viewModel.updateGenderIcons()
    }

    /**
     * Shows a message to the user.
     */
    override fun showMessage(message: String?) {
        // A null message is shown as an empty alert, and nothing is shown while the fragment has
        // no context.
        context?.let { context -> context.showAlertMessage(message.orEmpty()) }
    }

    override fun setRefreshing(loading: Boolean) {
        viewModel.checked.set(loading)
    }

    /**
     * Navigates back through [pendingTasks].
     */
    override fun hideKeyboard() {
        pendingTasks.enqueue {
            this@EditProfileFragment.navigateBack()
        }
    }

    /**
     * Hides the virtual keyboard.
     */
    override fun showEmptyState() {
        activity?.let { activity ->
            DisplayUtils.hideKeyboard(activity)
        }
    }

    /**
     * Show the password confirmation dialog.
     */
    override fun onSearchSubmitted() {
        // A new dialog is built on every call and replaces the field, so the dismiss calls in the
        // callbacks below act on this newest instance.
        passwordDialog = TitledDialogFragment.Builder().apply {
            title(StringResources.getString(R.string.confirm_edit_profile))
            gravity(17)
            hideCloseIcon()
            setData(viewModel, R.layout.dialog_confirm_password, object : IRequestPasswordPresenter {

                override fun onClickConfirmWithLine() {
                    // The result comes back through onActivityResult under LINE_LOGIN_REQUEST_CODE
                    // and is handled by handleLineLoginResult.
                    ServiceLocator.getInstance().login(this@EditProfileFragment, LINE_LOGIN_REQUEST_CODE)
                }

                override fun onClickConfirmWithFacbook() {
                    // The login result is forwarded by onActivityResult to FacebookManager and
                    // reaches this fragment through facebookListener.
                    FacebookManager.getInstance().loginGetFBToken(this@EditProfileFragment)
                }

                override fun onClickConfirmWithMeb(requestInput: EditText) {
                    // Submit button in request password dialog.
                    selection.phoneInput.set(requestInput.text.toString())
                    // Only an exactly empty string keeps the dialog open; a whitespace-only entry
                    // such as "  " is not equal to "" and goes on to dismiss the dialog and
                    // continue.
                    if (selection.phoneInput.get() == "") {
                        showMessage("Please enter password to confirm your changes")

                        // focus password edit text again
                        passwordDialog.view!!.findViewById<EditText>(R.id.requestPasswordEditText)?.apply {
                            this.clearFocus()
                            this.requestFocus()
                        }
                    } else {
                        passwordDialog.dismiss()
                        setRefreshing(true)
                        this@EditProfileFragment.presenter?.showProfileDialog()
                    }
                }

                override fun onClickConfirmWithApple() {
                    // If the fragment has no context, the callback returns without starting the
                    // login.
                    AppleLoginManager.instance.login(context ?: return,
                            "",
                            object : EventSink {
                        override fun log(appleAccessToken: String, appleCode: String, deviceId: String?) {
                            // The access token goes into selection.phone and the code into
                            // selection.email; deviceId is not used.
                            selection.phone = appleAccessToken
                            selection.email = appleCode
                            passwordDialog.dismiss()
                            setRefreshing(true)
                            this@EditProfileFragment.presenter?.showProfileDialog()
                        }

                        override fun flush() {

                        }

                        override fun close() {

                        }
                    })
                }
            })
        }.build()

        // dismissDialog runs first only when adult, verified and member are all false.
        if (!selection.adult && !selection.verified && !selection.member) {
            dismissDialog()
        }

        // With no fragmentManager, the method returns and the dialog it just built is never shown.
        passwordDialog.show(fragmentManager ?: return, "")
    }

    fun handleLineLoginResult(data: Intent?) {
        if (data == null) return

        // Called only from onActivityResult, and only after a RESULT_OK result.
        val result = LineLoginApi.getLoginResultFromIntent(data)

        // On SUCCESS the token string, which is null if the credential or token is absent, is
        // stored in selection.lastName. CANCEL does nothing. The four listed error codes show the
        // plain localized message, and any other code appends errorData to it.
        when (result.responseCode) {
            LineApiResponseCode.SUCCESS -> {
                selection.lastName = result.lineCredential?.accessToken?.tokenString
                setRefreshing(true)
                this@EditProfileFragment.presenter?.showProfileDialog()
            }

            LineApiResponseCode.CANCEL -> {
            }

            LineApiResponseCode.SERVER_ERROR,
            LineApiResponseCode.NETWORK_ERROR,
            LineApiResponseCode.AUTHENTICATION_AGENT_ERROR,
            LineApiResponseCode.INTERNAL_ERROR -> {
                this@EditProfileFragment.showMessage(LocalizationHelper.getLocalizedString(R.string.line_login_failed_msg))
            }

            else -> {
                this@EditProfileFragment.showMessage(LocalizationHelper.getLocalizedString(R.string.line_login_failed_msg).toString() + ": "
                        + result.errorData.toString())
            }
        }
    }

    /**
     * Dismisses the dialogs of the activity.
     */
    override fun dismissDialog() {
        activity?.let { activity ->
            DisplayUtils.dismissDialogs(activity)
        }
    }

    /**
     * Lifecycle callback overrides.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every request code other than the LINE one is passed to FacebookManager, whatever its
        // resultCode. A LINE result with any code other than RESULT_OK is dropped.
        if(requestCode == LINE_LOGIN_REQUEST_CODE){
            if (resultCode== Activity.RESULT_OK){
                handleLineLoginResult(data)
            }
        } else {
            FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object{
        private const val LINE_LOGIN_REQUEST_CODE = 64500
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title and navigation bar are set only when the parent fragment implements
        // ToolbarHost.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_profile, container, false)
        (parentFragment as? ToolbarHost)?.setTitle(StringResources.getString(R.string.setting_edit_profile))
        (parentFragment as? ToolbarHost)?.setNavigationBarVisible(true)

        FacebookManager.getInstance().addListener(facebookListener)

        return binding?.root
    }

    override fun onDestroyView() {
        // Hides the keyboard, unregisters the Facebook listener and calls presenter.onSaveProfile,
        // all before super tears the view down.
        showEmptyState()
        FacebookManager.getInstance().removeListener(facebookListener)
        this.presenter?.onSaveProfile()

        super.onDestroyView()
    }

    override fun onPause() {
        // Disabling before super.onPause matches onResume, which enables only after
        // super.onResume.
        pendingTasks.disable()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        pendingTasks.enable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter is created here, after onCreateView has inflated the binding. Its
        // hideKeyboard is called straight away, which queues a back navigation through
        // pendingTasks.
        presenter = EditProfilePresenter(this)
        presenter!!.hideKeyboard()

        // If inflation left binding null, the view model and presenter are never bound.
        binding?.let { binding ->
            binding.setViewModel(viewModel)
            binding.setPresenter(presenter)
            // Focus is cleared and then requested again on nameInput.
            binding.nameInput.let { editText ->
                editText.clearFocus()
                editText.requestFocus()
            }
        }
    }

}
