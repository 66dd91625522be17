package com.dorvoza.lib.navigation.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import unnamed.BaseTabFragment
import unnamed.FragmentNavigator

/**
 * Keeps the tag of the fragment shown now and sends navigation calls to it when it is a
 * BaseTabFragment.
 */
abstract class NavigationHostActivity<T> : AppCompatActivity(), FragmentNavigator<T> {
  
  private var currentTag: String? = null

  /**
   * Gets the current host fragment that extends BaseTabFragment.
   */
  fun getCurrentHostFragment(): BaseTabFragment? {
    return getCurrentFragment() as? BaseTabFragment
  }

  /**
   * Gets the tag of the current fragment.
   */
  fun getCurrentTag(): String? = currentTag

  /**
   * Finds a fragment by tag using the support fragment manager.
   */
  fun findFragmentByTag(tag: String): Fragment? {
    return supportFragmentManager.findFragmentByTag(tag)
  }

  /**
   * Gets the current fragment's back stack count.
   */
  open fun getCurrentFragmentValue(): Int {
    // Falls back to 0 when there is no current host fragment.
    return getCurrentHostFragment()?.getBackStackCount() ?: 0
  }

  /**
   * Performs an action with the current host fragment.
   */
  fun performFragmentAction(): Unit? {
    return getCurrentHostFragment()?.clearBackStack()
  }

  /**
   * Sets the current fragment tag.
   */
  fun setCurrentTag(tag: String?) {
    this.currentTag = tag
  }

  /**
   * Gets the current fragment.
   */
  fun getCurrentFragment(): Fragment? {
    // With no tag set this looks up an empty tag, which normally finds nothing and yields null.
    return findFragmentByTag(currentTag ?: "")
  }

  override fun <F : Fragment> navigateBackUntilNot(fragmentClass: KClass<F>) {
    getCurrentHostFragment()?.popToFragment(fragmentClass)
  }

  override fun navigateBack(): Boolean {
    return getCurrentHostFragment()?.canPopBackStack() ?: false
  }

  /**
   * The activity's own back handling runs only when the current tab cannot pop its stack;
   * navigateBack does the pop when it can.
   */
  override fun onBackPressed() {
    if (!navigateBack()) {
      super.onBackPressed()
    }
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    // The tag must be restored under the same key onSaveInstanceState writes, or the current
    // fragment is lost after recreation.
    this.currentTag = savedInstanceState.getString("currentTag")
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putString("currentTag", currentTag)
  }
}
