/*
 * Shows the notification settings list. onCreateView builds a settings source from
 * NotificationModule and a presenter that shares a BookListState with the binding. It also creates
 * an adapter driven by that presenter and a header view model with a title and a back button. The
 * presenter then pushes results back through showItems, refreshView, showMessage and close. The
 * presenter is attached at the end of onCreateView and detached in onDestroyView.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.notification.settings.NotificationSettingsContract
import com.belroto.meb.notification.settings.NotificationSettingsPresenterImpl
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class NotificationSettingsFragment : Fragment(), NotificationSettingsView {

    private var presenter: NotificationSettingsContract.NotificationSettingsPresenter? = null
    private var binding: FragmentNotificationSettingsBinding? = null
    private var adapter: NotificationSettingsAdapter? = null

    override fun showMessage(message: String) {
        context?.let {
            ToastUtils.showAlertMessage(it, message)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val listState = BookListState()
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification_settings, container, false)
        val pm = NotificationModule.createSettings()
        presenter = NotificationSettingsPresenterImpl(pm, listState)
        // The adapter takes the concrete presenter class, so this cast ties the fragment to
        // NotificationSettingsPresenterImpl.
        adapter = NotificationSettingsAdapter(presenter as NotificationSettingsPresenterImpl)
        val viewModel = CartTotal(R.mipmap.more_menu_white)
        viewModel.title.set(ResourceHelper.getString(R.string.notification_settings))
        viewModel.showBackButton.set(true)
        binding?.let {
            it.presenter = presenter
            it.viewModel = viewModel
            it.listState = listState
            val recyclerView = it.recyclerView
            recyclerView.adapter = adapter
        }

        // Attaching last ensures items the presenter sends reach an adapter that is already set on
        // the RecyclerView.
        presenter?.attachView(this)
        return binding?.root
    }

    override fun onDestroyView() {
        // Detaching before super stops presenter callbacks from touching a view being torn down.
        presenter?.detachView()
        super.onDestroyView()
    }

    override fun showItems(items: List<IBaseAdapterItemViewModel>) {
        adapter?.setItems(items)
    }

    override fun refreshView() {
        // A full refresh redraws every row rather than only the changed ones.
        adapter?.notifyDataSetChanged()
    }

    override fun close() {
        activity?.finish()
    }

}
