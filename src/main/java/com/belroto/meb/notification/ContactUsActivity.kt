/*
 * Screen that shows the contact pages in a tabbed pager, builds the contact URL parameters from
 * the current user, and handles a two-press back exit. It subscribes to the event bus in onCreate
 * and unsubscribes in onDestroy, so language change events can refresh the pager only while the
 * screen exists.
 */
package com.belroto.meb.notification

import android.os.Bundle

import com.belroto.meb.ASKActivity
import com.belroto.meb.R

import unnamed.AppConfig
import androidx.databinding.DataBindingUtil
import unnamed.ContactPagerAdapter
import org.greenrobot.eventbus.Subscribe
import unnamed.GlobalVariables
import unnamed.LanguageChangeEvent
import unnamed.TabLayoutUtils
import unnamed.TabPagerBinding
import unnamed.UrlUtils
import unnamed.pair
import unnamed.subscribeBus
import unnamed.unsubscribeBus

class ContactUsActivity : ASKActivity() {

  /**
   * True from the first back press until the delayed reset clears it.
   */
  var exitPending = false

  private var binding: TabPagerBinding? = null

  // A second back press within six seconds closes the screen.
  override fun onBackPressed() {
    if (exitPending) {
      finish()
    } else {
      showAlertMessage("หากต้องการออกจาก application ให้กดปุ่ม back อีกครั้ง")
      exitPending = true
      android.os.Handler().postDelayed({
        runOnUiThread {
          exitPending = false
        }
      }, 6 * 1000L)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = DataBindingUtil.setContentView(this, R.layout.activity_contact_us)

    GlobalVariables.setCurrentActivity(this)
    val contactUsUrl = AppConfig.contactUrl
    val contactParams = UrlUtils.buildParams(true, mutableListOf<Pair<String, String?>>().apply {
      // Email is added only when present and non-empty; username is always added.
      GlobalVariables.getCurrentUserProfile().email?.let { if (it.isNotEmpty()) add("email".pair(it)) }
      add("username".pair(GlobalVariables.getCurrentUserProfile().username))
    }, null)

    binding?.viewPager?.adapter =
        ContactPagerAdapter(supportFragmentManager, contactUsUrl, contactParams)
    // The tabs are linked after the adapter is set so they take their pages from it.
    binding?.tabLayout?.setupWithViewPager(binding?.viewPager)
    binding?.tabLayout?.let {
      TabLayoutUtils.styleTabs(it, baseContext)
    }

    subscribeBus()
  }

  override fun onDestroy() {
    unsubscribeBus()
    super.onDestroy()
  }

  @Subscribe
  fun onLanguageChange(event: LanguageChangeEvent) {
    binding?.viewPager?.adapter?.notifyDataSetChanged()
  }
}
