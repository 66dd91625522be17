/*
 * Base tab fragment that keeps its own stack of child fragments through a FragmentStackNavigator
 * built lazily on first use. Navigation calls, selectability checks and option selections all go
 * to that navigator or to its current fragment. On a fresh start the root fragment is pushed from
 * onViewCreated. A pending clear of the stack is written to the saved bundle and read back in
 * onCreate.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

abstract class BaseTabFragment : androidx.fragment.app.Fragment(), SelectableItem, OptionSelectListener {
    /**
     * Built on first access from this fragment and getTabTag(), so getTabTag() must already return
     * a usable value whenever the navigator is first touched.
     */
    private val childNavigator: FragmentStackNavigator by lazy {
        FragmentStackNavigator(this@BaseTabFragment, getTabTag())
    }
    private var isViewCreated = false
    fun getNavigator(): FragmentStackNavigator {
        return childNavigator
    }

    abstract fun getTabTag(): String
    abstract fun getRootFragment(): androidx.fragment.app.Fragment
    /** The id of the view that holds this tab's fragment stack. */
    abstract fun getTabCount(): Int


    fun addFirstFragment() {
        // The tag is the tab tag plus ":first", so a tab tagged "home" gets "home:first" for its
        // root entry.
        replaceFragment(getRootFragment(), getTabTag()+":first")
    }

    fun getBackStackCount(): Int {
        return getNavigator().getBackStackCount()
    }


    fun isViewCreatedFlag(): Boolean {
        return this.isViewCreated
    }

    fun canPopBackStack(): Boolean {
        // Despite the name, this pops the stack and returns the navigator's result, not just a
        // check.
        return getNavigator().popBackStack()
    }

    fun clearBackStack() {
        getNavigator().popToRoot()
    }

    // Pops while the current fragment is an instance of the given class
    fun <F : androidx.fragment.app.Fragment> popToFragment(fragmentClass: KClass<F>) {
        // Only an exact class match keeps popping; a subclass of fragmentClass stops the loop, as
        // does a null current fragment.
        val fragment: Fragment? = getNavigator().getCurrentFragment()

      if (  fragment != null && fragment.javaClass == fragmentClass.java
          ) {

          // Each pass pops one fragment and then checks the new top again, so a run of matching
          // fragments on top is removed.
          canPopBackStack()
          popToFragment(fragmentClass)

        }
    }

    fun replaceFragment(fragment: androidx.fragment.app.Fragment, tag: String) {
        getNavigator().addFragment(fragment, tag)
    }

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is read only on a restore; on a first creation there is no bundle and the
        // navigator is left as is.
        if (savedInstanceState != null) {
            val isClearBackStackOnResumeRequested = savedInstanceState
                    .getBoolean("isClearBackStackOnResumeRequested")
            if (isClearBackStackOnResumeRequested == true) {
                getNavigator().pause()
            }
        }
    }

     /**
      * Hiding the tab deactivates its navigator and showing it activates it again, so only the
      * visible tab's stack is active.
      */
     override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            getNavigator().deactivate()
        } else {
            getNavigator().activate()
        }
    }

     override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isClearBackStackOnResumeRequested", getNavigator()
                .isPendingClear())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a restore no second root is pushed; the root is added only when there is no saved
        // state.
        if (savedInstanceState == null) {
            addFirstFragment()
        }
        isViewCreated = true
    }

     override fun isSelectable(): Boolean {
        val currentFragment = getNavigator().getCurrentFragment()
        // A null current fragment, or one that is not a SelectableItem, makes the tab
        // unselectable.
        return if (currentFragment is SelectableItem) {
            var childSelectable = false
            val item: SelectableItem = currentFragment
            childSelectable = item.isSelectable()
            childSelectable
        } else {
            false
        }
    }

     override fun onOptionSelected(navigationUri: String) {
        val fragment = getNavigator().getCurrentFragment()
        // The option is dropped when the current child does not implement OptionSelectListener.
        if (fragment is OptionSelectListener) {
            (fragment as OptionSelectListener).onOptionSelected(navigationUri)
        }
    }
}
