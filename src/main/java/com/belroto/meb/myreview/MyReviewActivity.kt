/*
 * Shows four tabbed pages (reviews, tag reviews, follows, wish list) in a ViewPager linked to a
 * TabLayout. onCreate fills the adapter before linking the tabs, because the tabs are built from
 * the adapter's pages. It then registers on the event bus so language changes refresh the pages,
 * and onDestroy unregisters. Back must be pressed twice within six seconds to finish.
 */
package com.belroto.meb.myreview

import android.os.Bundle
import android.os.Handler
import androidx.viewpager.widget.ViewPager
import com.belroto.meb.ASKActivity
import com.belroto.meb.R
import com.belroto.meb.myreview.review.ReviewFragment
import com.google.android.material.tabs.TabLayout
import unnamed.EventBus
import unnamed.LanguageChangeEvent
import unnamed.StoreCacheCategoryFragment
import unnamed.Subscribe
import unnamed.TabFragmentAdapter
import unnamed.TabLayoutHelper
import unnamed.TagReviewFragment

class MyReviewActivity : ASKActivity() {

    private var exitPending = false

    override fun onBackPressed() {
        // The first press only shows a notice and sets exitPending. A delayed task clears it after
        // 6000 ms, so only a second press inside that window finishes the activity.
        if (exitPending) {
            finish()
        } else {
            showAlertMessage("หากต้องการออกจาก application ให้กดปุ่ม back อีกครั้ง")
            exitPending = true
            Handler().postDelayed({
                runOnUiThread { exitPending = false }
            }, 6000)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun onChangeLanguage(event: LanguageChangeEvent) {
        val viewPager = findViewById<ViewPager>(R.id.myreview_content_viewpager)
        // Refreshing the adapter makes the linked TabLayout rebuild its tabs from the adapter's
        // titles.
        viewPager.adapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_myreview)

        setupViewPager()
        setupTabLayout()
        TabLayoutHelper.setup(findViewById(R.id.myreview_tablayout), this)

        EventBus.instance.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.instance.unregister(this)
    }

    fun setupTabLayout() {
        findViewById<TabLayout>(R.id.myreview_tablayout).setupWithViewPager(findViewById(R.id.myreview_content_viewpager))
    }

    fun setupViewPager() {
        val adapter = TabFragmentAdapter(supportFragmentManager)
        adapter.addFragment(ReviewFragment(), R.string.review_tab_label)
        adapter.addFragment(TagReviewFragment(), R.string.review_tag_tab_label)
        adapter.addFragment(StoreCacheCategoryFragment.createFollowFragment(false), R.string.follow_tablabel)
        adapter.addFragment(StoreCacheCategoryFragment.createWishListFragment(), R.string.wishlist_tablabel)

        val viewPager = findViewById<ViewPager>(R.id.myreview_content_viewpager)
        viewPager.adapter = adapter
    }
}
