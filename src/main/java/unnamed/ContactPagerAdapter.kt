/*
 * Builds the pages of a contact screen's view pager from two AppConfig switches and one feature
 * flag. getCount, getItem and getPageTitle each re-read AppConfig and FeatureFlags on every call,
 * so the pager sees one consistent layout only while those values stay fixed. Whatever the flags,
 * the contact web page, opened with posted data, is the last page.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.belroto.meb.R
import com.belroto.meb.webview.WebViewFragment
import com.belroto.meb.webview.model.WebViewPageInitialData

/**
 * Behavior value 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
 * page on screen reaches the resumed state; contactUsUrl and contactUsPostData feed every
 * WebViewFragment built below.
 */
class ContactPagerAdapter(fm: FragmentManager, val contactUsUrl: String, val contactUsPostData: String) : FragmentPagerAdapter(fm, 1) {
    override fun getItem(position: Int): Fragment {
        // Branches are tested in order, so isContactTabOnly overrides the e-ink and feature-flag
        // cases; each branch must handle exactly the positions getCount reports for the same
        // flags, and any other position throws.
        return when {
            AppConfig.isContactTabOnly -> WebViewFragment.newInstance(WebViewPageInitialData.createWithPostData(url = contactUsUrl, postData = contactUsPostData))

            // Example: e-ink with isOneOrAskMain true gives three pages, notifications at 0, news
            // feed at 1 and the contact web page at 2.
            AppConfig.isEinkCompat && FeatureFlags.instance.isOneOrAskMain() -> {
                when (position) {
                    0 -> NotificationListFragment()
                    1 -> NewsFeedFragment.create()
                    2 -> WebViewFragment.newInstance(WebViewPageInitialData.createWithPostData(url = contactUsUrl, postData = contactUsPostData))
                    else -> throw IllegalStateException("Unknown position".toString())
                }
            }

            AppConfig.isEinkCompat && !FeatureFlags.instance.isOneOrAskMain() -> {
                when (position) {
                    0 -> NotificationListFragment()
                    1 -> WebViewFragment.newInstance(WebViewPageInitialData.createWithPostData(url = contactUsUrl, postData = contactUsPostData))
                    else -> throw IllegalStateException("Unknown position".toString())
                }
            }

            !AppConfig.isEinkCompat && FeatureFlags.instance.isOneOrAskMain() -> {
                when (position) {
                    0 -> NewsFeedFragment.create()
                    1 -> WebViewFragment.newInstance(WebViewPageInitialData.createWithPostData(url = contactUsUrl, postData = contactUsPostData))
                    else -> throw IllegalStateException("Unknown position".toString())
                }
            }

            else -> {
                when (position) {
                    0 -> WebViewFragment.newInstance(WebViewPageInitialData.createWithPostData(url = contactUsUrl, postData = contactUsPostData))
                    else -> throw IllegalStateException("Unknown position".toString())
                }
            }
        }
    }

    /**
     * Must mirror getItem's branch order and counts: contact-only 1, e-ink with the flag 3, e-ink
     * or the flag alone 2, neither 1.
     */
    override fun getCount(): Int {
        return when {
            AppConfig.isContactTabOnly -> 1

            AppConfig.isEinkCompat && FeatureFlags.instance.isOneOrAskMain() -> 3

            AppConfig.isEinkCompat && !FeatureFlags.instance.isOneOrAskMain() -> 2

            !AppConfig.isEinkCompat && FeatureFlags.instance.isOneOrAskMain() -> 2

            else -> 1
        }
    }

    /**
     * Titles are picked by position from isContactTabOnly and isEinkCompat alone; FeatureFlags is
     * not read here, and outside e-ink any position other than 0 gets the contact title.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when {
            AppConfig.isContactTabOnly -> LocalizationHelper.getString(R.string.contact_tab_name)

            AppConfig.isEinkCompat -> {
                when (position) {
                    0 -> LocalizationHelper.getString(R.string.notification_tab_name)
                    1 -> LocalizationHelper.getString(R.string.new_feed_tab_name)
                    2 -> LocalizationHelper.getString(R.string.contact_tab_name)
                    else -> throw IllegalStateException("Unknown position".toString())
                }
            }

            else -> {
                when (position) {
                    0 -> LocalizationHelper.getString(R.string.new_feed_tab_name)
                    else -> LocalizationHelper.getString(R.string.contact_tab_name)
                }
            }
        }
    }

}
