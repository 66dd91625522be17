/*
 * Popup that shows news feed items in a ViewPager with linked tabs. newInstance stores the items
 * as a parcelable array, and onCreateView reads them back and wraps them in NewsFeedPopupItem.
 * Notification actions are forwarded to a NotificationActionNavigator, whose activity is set in
 * onCreateView and cleared in onDestroyView. The presenter is wired as the view only when it also
 * implements INewsFeedPresenter, and that link is removed again before the view is destroyed.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData
import com.belroto.meb.newfeed.INewsFeedPresenter
import com.belroto.meb.newfeed.model.NewsFeedAdapterItem
import com.belroto.meb.newfeed.popup.INewsFeedPopupPresenter
import com.belroto.meb.newfeed.popup.NewsFeedPopupPresenterImpl
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class NewsFeedPopupFragment: Fragment(),
    NewsFeedView,
    StackableFragment,
    SelectableItem,
    NotificationActionHandler {
    /**
     * Null until onCreateView inflates the layout; every use goes through ?. so earlier calls do
     * nothing.
     */
    private var binding: FragmentNewsfeedPopupViewPagerBinding? = null
    /**
     * Needs an activity from attachActivity before its navigation calls have one to work with.
     */
    private val navigator = NotificationActionNavigator()
    /**
     * Replaced in onCreateView; if arguments are absent it keeps its previous value.
     */
    private var items: List<NewsFeedPopupItem> = emptyList()
    /**
     * Built at field initialisation with this fragment, before any lifecycle callback runs.
     */
    private var popupPresenter: INewsFeedPopupPresenter = NewsFeedPopupPresenterImpl(this)

    companion object {
        private val ARG_NEWS_FEED_ITEMS = "NEWS_FEED_ITEMS"
        private val ARG_POPUP_FRAGMENT_TAG = "NEWS_FEED_POPUP_FRAGMENT_TAG"

        fun getItemsArgumentKey() = ARG_NEWS_FEED_ITEMS

        fun getPopupFragmentTag() = ARG_POPUP_FRAGMENT_TAG

        // The items are stored under the items key, which is the same key onCreateView reads.
        fun newInstance(items: List<NewsFeedAdapterItem>): NewsFeedPopupFragment {
            return NewsFeedPopupFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArray(getItemsArgumentKey(), items.toTypedArray())
                }
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing array falls back to an empty list, which gives a pager with no pages.
        arguments?.let { bundle ->
            items = (bundle.getParcelableArray(ARG_NEWS_FEED_ITEMS)?.asList() as? List<NewsFeedAdapterItem> ?: emptyList())
                .map { item -> NewsFeedPopupItem(item) }
        }

        val adapter = BindableRecyclerViewAdapter(items)

        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil
            .inflate<FragmentNewsfeedPopupViewPagerBinding>(inflater, R.layout.fragment_newsfeed_popup_view_pager, container, false)
            ?.apply {
                presenter = popupPresenter
            }

        // Must run on every view creation, because onDestroyView clears the activity.
        attachActivity(activity)

        return binding?.root
    }

    /**
     * Unhooks the presenter and the activity before super, so no callback reaches a destroyed
     * view.
     */
    override fun onDestroyView() {
        (popupPresenter as? INewsFeedPresenter)?.setView(null)
        attachActivity(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            // The pager adapter gets the presenter as well as the items; the mediator then keeps
            // tabs and pages in step.
            val contentAdapter = BindableRecyclerViewAdapter(items, popupPresenter)
            viewPager.adapter = contentAdapter
            TabLayoutMediator(tabLayout, viewPager, NoOpTabConfigurator).attach()
        }
        (popupPresenter as? INewsFeedPresenter)?.setView(this)
    }

    /**
     * Closing is a side effect of this query: each call removes the popup and answers true.
     */
    override fun isSelectable(): Boolean {
        closeView()
        return true
    }

    /**
     * This method and the next few NewsFeedView callbacks have empty bodies, so they have no
     * effect here.
     */
    override fun clearViewState() {
    }

    override fun hideLoading() {
    }

    override fun showTapToRetry() {
    }

    override fun updateNewsFeed(items: List<IBaseAdapterItemWithDiffCallback>) {
    }

    override fun showEmptyItem() {
    }

    /**
     * This action and each following one are passed straight to navigator, unchanged.
     */
    override fun openWebView(title: String, data: NotificationActionData.ActionType.OpenWebView) {
        navigator.openWebView(title,data)
    }

    override fun openExternalBrowser(data: NotificationActionData.ActionType.OpenExternalBrowser) {
        navigator.openExternalBrowser(data)
    }

    override fun goToBook(data: NotificationActionData.ActionType.GoToBook) {
        navigator.goToBook(data)
    }

    override fun goToSeries(data: NotificationActionData.ActionType.GoToSeries) {
        navigator.goToSeries(data)
    }

    override fun goToAuthor(data: NotificationActionData.ActionType.GoToAuthor) {
        navigator.goToAuthor(data)
    }

    override fun goToPublisher(data: NotificationActionData.ActionType.GoToPublisher) {
        navigator.goToPublisher(data)
    }

    override fun goToCategory(data: NotificationActionData.ActionType.GoToCategory) {
        navigator.goToCategory(data)
    }

    override fun goToList(data: NotificationActionData.ActionType.GoToList) {
        navigator.goToList(data)
    }

    override fun goToComment(data: NotificationActionData.ActionType.GoToComment) {
        navigator.goToComment(data)
    }

    override fun goToReplyComment(data: NotificationActionData.ActionType.GoToReplyComment) {
        navigator.goToReplyComment(data)
    }

    /**
     * Nothing happens if the fragment is detached; commit schedules the removal rather than
     * running it at once.
     */
    override fun closeView() {
        fragmentManager?.beginTransaction()?.run {
            remove(this@NewsFeedPopupFragment)
            commit()
        }
    }

    fun attachActivity(activity: Activity?) {
        navigator.activity = activity
    }


    /* Leaves every tab unconfigured */
    private object NoOpTabConfigurator : TabLayoutMediator.TabConfigurationStrategy {
        /**
         * Empty, so tabs get no text or icon.
         */
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {}
    }
}
