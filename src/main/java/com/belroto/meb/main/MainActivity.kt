package com.belroto.meb.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.setting.LogoutListener
import com.dorvoza.lib.navigation.activity.NavigationHostActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import unnamed.LocalizationHelper
import unnamed.NavigationEvent
import unnamed.Navigator
import unnamed.RootStackFragment
import unnamed.RootType
import unnamed.createFragmentForUri
import unnamed.createMenuFromRootTypeList
import unnamed.getDeepLinkNavigationDataFromUri
import unnamed.getPushNotiNavigationDataFromUri
import unnamed.getRootUri

/**
 * The app's home after login: five root tabs (store, my shelf, my list, contact, setting), each a
 * RootStackFragment with its own fragment stack, chosen in a bottom bar. A navigation uri in the
 * "activity_navigation_uri" extra selects a tab when it is one of a tab's uris, and otherwise opens
 * its screen on top of the tab that hosts it.
 */
class MainActivity : NavigationHostActivity<Bundle>(), LogoutListener {

    private lateinit var bottomNavigation: BottomNavigationView

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocalizationHelper.wrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        bottomNavigation = findViewById<BottomNavigationView>(R.id.mainBottomNavigation)!!
        bottomNavigation.menu.createMenuFromRootTypeList(TABS)
        bottomNavigation.setOnItemSelectedListener { item ->
            TABS.firstOrNull { it.navId == item.itemId }?.let { showTab(it) }
            true
        }
        if (savedInstanceState == null) {
            showTab(RootType.STORE)
            onNavigationIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        onNavigationIntent(intent)
    }

    /** Opens the navigation uri that the intent carries, if any. */
    fun onNavigationIntent(intent: Intent) {
        val uri = intent.getStringExtra(EXTRA_NAVIGATION_URI) ?: return
        openUri(uri, intent.extras)
    }

    fun openUri(uri: String, extras: Bundle?) {
        TABS.firstOrNull { uri == it.getRootUri() || uri.startsWith(it.getRootUri() + SEGMENT_SEPARATOR) }?.let {
            showTab(it)
            // A tab uri with segments (e.g. the shelf's refresh and sync flags) goes on to the tab.
            if (uri != it.getRootUri()) getCurrentHostFragment()?.onOptionSelected(uri)
            return
        }
        val child = uri.getDeepLinkNavigationDataFromUri() ?: uri.getPushNotiNavigationDataFromUri()
        if (child != null) {
            showTab(if (child.getEntry()?.first == NavigationEvent.EventHost.CONTACT) RootType.CONTACT else RootType.STORE)
            openUri(child.getChildUri(), extras)
            return
        }
        val page = createFragmentForUri(uri, extras) ?: return
        if (uri.contains("advance_search")) {
            // The advanced search's pages stack over the tabs in the activity's own back stack, where the search page
            // looks for them (StoreSingleSearchFragment.hasOpenSearchFragment); the pages beneath stay started and hear
            // each pick on the bus.
            supportFragmentManager.beginTransaction().add(R.id.mainTabContainer, page).addToBackStack(uri).commit()
        } else {
            navigateTo(page, extras)
        }
    }

    override fun navigateTo(target: Fragment, data: Bundle?) {
        if (data != null && target.arguments == null) {
            target.arguments = data
        }
        getCurrentHostFragment()?.replaceFragment(target, target.javaClass.name + ":" + System.identityHashCode(target))
    }

    /** Shows the tab, making its fragment the first time, and hides the others. */
    fun showTab(type: RootType) {
        val tag = type.getRootUri()
        val transaction = supportFragmentManager.beginTransaction()
        TABS.forEach { other ->
            if (other != type) findFragmentByTag(other.getRootUri())?.let { transaction.hide(it) }
        }
        val existing = findFragmentByTag(tag)
        if (existing == null) {
            transaction.add(R.id.mainTabContainer, RootStackFragment.newInstance(type), tag)
        } else {
            transaction.show(existing)
        }
        transaction.commitNow()
        setCurrentTag(tag)
        if (bottomNavigation.selectedItemId != type.navId) {
            bottomNavigation.menu.findItem(type.navId)?.isChecked = true
        }
    }

    /** Back closes an advanced search page first (they stand in the activity's back stack, over the tabs). */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else super.onBackPressed()
    }

    /** The settings tab logged the user out: back to the login screen. */
    override fun onLogoutSuccess(isForced: Boolean) = Navigator.navigateToLogin(this)

    companion object {
        const val EXTRA_NAVIGATION_URI = "activity_navigation_uri"

        /** What buildUri puts between a uri's segments. */
        private const val SEGMENT_SEPARATOR = "&#/#&"

        val TABS = listOf(RootType.STORE, RootType.SHELF, RootType.MY_LIST, RootType.CONTACT, RootType.SETTING)
    }
}
