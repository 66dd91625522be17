/*
 * Contact tab screen that shows contact pages in a ViewPager under a toolbar. The support category
 * comes in as a string argument from newInstance and is turned back into a SupportCategory in
 * onCreate. onCreateView makes a fresh presenter and attaches this fragment as its view. The
 * content and toolbar bindings are inflated by the two inflate callbacks. Page changes, the delete
 * confirmation and the toolbar binding all talk to the presenter, which is detached from the view
 * in onDestroyView. The event bus is subscribed in onCreateView and left in onDestroy.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.belroto.meb.R
import com.belroto.meb.notification.ContactRootPresenter
import com.belroto.meb.notification.ContactRootPresenterImpl
import com.belroto.meb.notification.settings.NotificationSettingsActivity
import com.belroto.meb.view.viewModelOfFragment
import com.belroto.meb.view.setupWithStateViewPager
import com.belroto.meb.view.dialog.showAlertDialog

class ContactRootFragment : ToolbarTabFragment(), OptionSelectListener, ContactRootView {
    companion object Factory {
        private val DEFAULT_TYPE: SupportCategory =
            SupportCategory.NOTIFICATION

        /**
         * The category travels as its data string under "type", and onCreate reads it back with
         * toContactType.
         */
        fun newInstance(
            data: ContactRootNavigationData = ContactRootNavigationData(DEFAULT_TYPE)
        ): ContactRootFragment {
            val f = ContactRootFragment()
            val args = Bundle().apply {
                putString("type", data.type.data)
            }
            f.arguments = args
            return f
        }
    }
    /**
     * Nullable because it exists only from onCreateView on; callers use ?. so events arriving
     * earlier are dropped.
     */
    private var presenter: ContactRootPresenter? = null

     /**
      * The presenter is called only when the user accepts the dialog; cancelling does nothing.
      */
     override fun showDeleteNotificationDialog() {
        // Ask the user to confirm deleting notifications
        showAlertDialog(
            context,
            title = LocalizationHelper.getString(R.string.warning_delete_notification_title),
            description = LocalizationHelper.getString(R.string.warning_delete_notification_description),
            cancelTitle = LocalizationHelper.getString(R.string.dialog_cancel),
            acceptTitle = LocalizationHelper.getString(R.string.dialog_delete),
            onAction = {
                presenter?.onClickConfirmDeleteNotification()
            }
        )
    }

     private val lifecycleHelper = LifecycleHelper()
    private val retainOnRecreate: Boolean = true
    private var contactType: SupportCategory = DEFAULT_TYPE
    private var toolbarBinding: ToolbarContactRootBinding? = null
    private var contentBinding: FragmentViewPagerContentBinding? = null

     fun getViewModel(): TitleViewModel {
        return viewModelOfFragment(TitleViewModel::class.java)
    }


     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = LocalizationHelper.getString(R.string.contact_tab_label)
        getViewModel().title.set(title)
        arguments?.let { bundle ->
            val type = bundle.getString("type")?.toContactType() ?: contactType
            contactType = type
        }
    }

    /**
     * Returns retainOnRecreate, which is always true.
     */
    override fun getScreenName(): Boolean = retainOnRecreate
    /**
     * Gives -1 while there is no content binding, for example before inflateContentView has run.
     */
    override fun getPosition(): Int = contentBinding?.viewPager?.currentItem ?: -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A new presenter is made on each view creation with the shared title view model and a new
        // repository.
        val mPresenter = ContactRootPresenterImpl(
            getViewModel(),
            NotificationModule.createRepository()
        )
        mPresenter.attachView(this)
        presenter = mPresenter
        subscribeBus(this@ContactRootFragment)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        unsubscribeBus(this)
    }

     override fun onDestroyView() {
        presenter?.attachView(null)
        super.onDestroyView()
    }

    override fun inflateContentView(
        inflater: LayoutInflater,
        container: ViewGroup
    ) {
        // Inflated with attachToRoot false and added to the container by hand after the pager is
        // set up.
        contentBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_view_pager_content,
            container,
            false
        )
        contentBinding?.also { binding ->
            GlobalVariables.isTablet(activity)
            val url = AppConfig.contactUsUrl
            val shouldAddParams = true
            // Each pair becomes a query parameter; the email is added only when non-empty, while
            // the username is always added and may be null. With an empty email the list holds
            // only the username pair.
            val pairs = ArrayList<Pair<String, String?>>()
            val email =
                GlobalVariables.getCurrentUserProfile().email
            if (!email.isNullOrEmpty()) {
                val emailValue = "email" to email
                pairs.add(emailValue)
            }
            val username = "username" to GlobalVariables.getCurrentUserProfile().username
            pairs.add(username)
            val data = UrlUtils.buildParams(shouldAddParams, pairs, null)
            binding.viewPager.also {
                // The ViewPager keeps up to three pages on each side of the current one alive
                // instead of destroying them.
                it.offscreenPageLimit = 3
                it.addOnPageChangeListener(object :
                    ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {

                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {

                    }

                    override fun onPageSelected(position: Int) {
                        // Only page selection is passed on; the scroll callbacks are left empty.
                        presenter?.onPageSelected(position)
                    }

                })
                // The pages are this fragment's own children, so a view made again (back from a page
                // stacked over the tab) shows them again.
                val contactPagerAdapter = ContactPagerAdapter(childFragmentManager, url, data)
                it.adapter = contactPagerAdapter
            }
            container.addView(binding.root)
            // Called after the pages are in place so the presenter can update the tab state.
            presenter?.refreshTabState()
        }
    }

     override fun inflateToolBar(inflater: LayoutInflater, container: ViewGroup) {
        toolbarBinding =
            DataBindingUtil.inflate(inflater, R.layout.toolbar_contact_root, container, false)
        // The presenter given to the toolbar binding is the one made in onCreateView, or null if
        // it has not been made yet.
        toolbarBinding?.also { binding ->
            binding.setViewModel(getViewModel())
            binding.setPresenter(presenter)
            container.addView(binding.root)
        }
        //Hide back button
        if (FeatureFlags.isLegacyGroup || AppConfig.storeCode == "NIP") {
            getViewModel().backButtonVisible.set(false)
        }
    }

     override fun onOptionSelected(navigationUri: String) {
        // Options are handled here by parsing the URI, not passed on to a child fragment.
        parseContactUri(navigationUri)
    }

     override fun onPause() {
        // The helper is paused before super.onPause and resumed after super.onResume, mirroring
        // each other.
        lifecycleHelper.pause()
        super.onPause()
    }

     override fun onResume() {
        super.onResume()
        lifecycleHelper.resume()
    }

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tab layout is tied to the pager only when the content binding exists.
        contentBinding?.also {
            val tabLayout = this.tabLayout
            tabLayout.setupWithStateViewPager(it.viewPager)
        }
    }

    override fun showToast(message: String) {
        context?.also {
            Toast.makeText(it, message, Toast.LENGTH_LONG).show()
        }
    }

    override fun openNotificationSettings() {
        // Does nothing once the fragment has no context, such as after it is detached.
        val context = context ?: return
        NotificationSettingsActivity.start(context)
    }
}
