/*
 * Inflates the page's binding and hands it the view model and a presenter that takes this page as
 * its view, then forwards confirm taps with the three input fields. The presenter reports back
 * through the PageView calls, which set view model flags, show a dialog or leave the page.
 */
package unnamed

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.setting.ChangePasswordPresenter

/**
 * The change-password page (meb:change_password_page): the signed-in username on top, the current
 * password and the new one twice; confirm sends them (Users.changePassword) and the page closes
 * once the password is changed.
 */
class ChangePasswordFragment : Fragment(), PageView {

    private val viewModel = ChangePasswordViewModel()
    private lateinit var presenter: ChangePasswordPresenter
    private var binding: ChangePasswordBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Created here, so it is set before onViewCreated calls loadUsername; because it is
        // lateinit, using it before onCreateView throws.
        presenter = ChangePasswordPresenter(this)
        val binding = DataBindingUtil.inflate<ChangePasswordBinding>(inflater, R.layout.fragment_change_password, container, false)
        this.binding = binding
        binding.setViewModel(viewModel)
        binding.setPresenter(presenter)
        binding.confirmButton.setOnClickListener {
            // view4 is the confirm-password field.
            presenter.onClickConfirmChangePassword(binding.oldPasswordInput, binding.newPasswordInput, binding.view4)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.loadUsername()
    }

    override fun showTitle(title: String?) {
        // Before the view exists this does nothing, and a null title shows as empty text.
        binding?.titleText?.text = title.orEmpty()
    }

    override fun setLoading(loading: Boolean) = viewModel.loadingVisible.set(loading)

    override fun setRefreshing(refresing: Boolean) = viewModel.footerVisible.set(refresing)

    /** The password is changed: the page closes. */
    override fun showEmptyState() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun showMessage(msg: String) {
        // Without an attached context the message is dropped instead of building a dialog.
        val context = context ?: return
        AlertDialog.Builder(context).setMessage(msg).setPositiveButton(android.R.string.ok, null).show()
    }
}
