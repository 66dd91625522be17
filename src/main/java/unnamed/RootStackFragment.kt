/*
 * A tab root fragment that picks its first screen from a RootType passed in its arguments.
 * newInstance stores the type's tag under "type", and onCreate reads it back into currentTab. That
 * happens before the base class's onCreate runs, so getTabTag and getRootFragment already see the
 * requested tab. Without an argument the tab stays STORE.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.belroto.meb.R
import com.belroto.meb.myshelf.downloadlist.DownloadListFragment
import com.belroto.meb.scanner.ScannerFragment
import com.belroto.meb.setting.NewSettingFragment
import com.belroto.meb.webview.WebViewFragment
import com.belroto.meb.webview.model.WebViewPageInitialData

class RootStackFragment : BaseTabFragment() {
    private val rootViewId: Int = R.id.root
    private var currentTab: RootType = RootType.STORE

    /**
     * The tag always follows currentTab, so it changes only once onCreate has read the arguments.
     */
    override fun getTabTag(): String = currentTab.tag

    override fun getTabCount(): Int = rootViewId

    override fun getRootFragment(): Fragment {
        return createFragmentForTab(currentTab)
    }

    /**
     * Each call builds a new fragment instance. Any RootType not listed here falls to a
     * WebViewFragment page created with "Other".
     */
    private fun createFragmentForTab(tab: RootType): Fragment {
        return when (tab) {
            RootType.STORE -> StoreRootFragment.newInstance()
            RootType.CONTACT -> ContactRootFragment.newInstance()
            RootType.SETTING -> NewSettingFragment.invoke()
            RootType.SHELF -> MyShelfRootFragment.create()
            RootType.MY_LIST -> MyListFragment()
            RootType.SCANNER -> ScannerFragment.newInstance()
            RootType.AR -> ArFragment.newInstance()
            RootType.DOWNLOAD_LIST -> DownloadListFragment.newInstance()
            RootType.MY_CLOUD -> MyCloudFragment.create()
            RootType.COLLECTION -> MyCollectionFragment.create()
            else -> WebViewFragment.newInstance(WebViewPageInitialData.create("Other", true))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate on purpose; a missing argument or tag leaves currentTab
        // as STORE.
        arguments?.getString(ARG_TYPE)?.let { type ->
            currentTab = type.toRootType()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_root_stack, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_TYPE = "type"

        /**
         * Example round trip: newInstance(RootType.SHELF) stores SHELF's tag, and onCreate maps it
         * back with toRootType. Fragment arguments survive recreation, so the chosen tab does too.
         */
        fun newInstance(type: RootType) = RootStackFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TYPE, type.tag)
            }
        }
    }
}
