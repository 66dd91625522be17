/*
 * Manages a stack of fragments inside a root tab fragment's child FragmentManager, where each back
 * stack entry's name equals the tag of the fragment it added. addFragment and popBackStack detach
 * and reattach fragments, then updateFragmentVisibility tells listener fragments which one is
 * current. pause marks the stack for clearing, and activate performs that clear through popToRoot
 * after notifying listeners of the active state.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentStackNavigator(
    private val rootFragment: BaseTabFragment,
    name: String
) {
    /**
     * active is the state passed to onSoundChanged. pendingClear is set by pause and consumed by
     * activate.
     */
    private val listeners = mutableListOf<SettingsActionListener>()
    private var active = false
    private var pendingClear = false

    /**
     * Visits indices from the top entry (count - 1) down to 0, so callers see the newest fragment
     * first.
     */
    fun forEachBackStackEntry(action: (FragmentManager, Int) -> Unit): FragmentManager {
        val childFragmentManager = getChildManager()
        for (i in childFragmentManager.backStackEntryCount - 1 downTo 0) {
            action(childFragmentManager, i)
        }
        return childFragmentManager
    }

    /**
     * Finds the fragment by using the entry's name as its tag. This matches because addFragment
     * passes the same tag to add and addToBackStack. Returns null if no fragment has that tag.
     */
    fun getFragmentAt(childFragmentManager: FragmentManager, index: Int): Fragment? {
        val backStackEntry = childFragmentManager.getBackStackEntryAt(index)
        return childFragmentManager.findFragmentByTag(backStackEntry.name)
    }

    fun forEachFragment(action: (Fragment) -> Unit): FragmentManager {
        return forEachBackStackEntry { fm, i ->
            getFragmentAt(fm, i)?.let(action)
        }
    }

    fun getCurrentFragment(): Fragment? {
        return getTopFragment()
    }

    fun getBackStackCount() = getChildManager().backStackEntryCount

    fun getTopFragment(): Fragment? {
        val childFragmentManager = getChildManager()
        return if (childFragmentManager.backStackEntryCount > 0) {
            getFragmentAt(
                childFragmentManager = childFragmentManager,
                index = childFragmentManager.backStackEntryCount - 1
            )
        } else {
            null
        }
    }

    fun isPendingClear() = pendingClear

    fun notifyActiveChanged() {
        forEachFragment {
            if (it is SettingsActionListener) {
                it.onSoundChanged(active)
            }
        }
        listeners.forEach { it.onSoundChanged(active) }
    }

    /**
     * Tells each stacked fragment that is a SettingsActionListener whether it is the given
     * fragment, which defaults to the current top.
     */
    fun updateFragmentVisibility(fragment: Fragment? = getTopFragment()) {
        forEachFragment {
            if (it is SettingsActionListener) {
                it.onVibrationChanged(it == fragment)
            }
        }
        listeners.forEach { it.onVibrationChanged(it == fragment) }
    }

    fun getChildManager(): FragmentManager {
        return rootFragment.childFragmentManager
    }

    fun addFragment(newFragment: Fragment, tag: String) {
        // A non-stackable fragment hides everything that is already on the stack
        if (newFragment !is StackableFragment) {
            getChildManager().beginTransaction().also { tran ->
                forEachFragment { tran.detach(it) }
            }.commit()
        }
        // A stackable fragment pushed over another stackable one detaches it. Pushed over a
        // non-stackable one, it leaves the fragment below attached.
        getChildManager().beginTransaction().also { tran ->
            val topFragment = getTopFragment()
            if (topFragment != null) {
                if (newFragment !is StackableFragment || topFragment is StackableFragment) {
                    tran.detach(topFragment)
                }
            }
            tran.add(rootFragment.getTabCount(), newFragment, tag)
            tran.addToBackStack(tag)
        }.commit()
        updateFragmentVisibility(newFragment)
    }

    fun popBackStack(): Boolean {
        // With one entry or none, nothing is popped and false is returned, so this method never
        // pops the bottom entry.
        if (getBackStackCount() <= 1) {
            return false
        } else {
            val childFragmentManager = getChildManager()
            childFragmentManager.popBackStackImmediate()
            // Only the topmost non-stackable fragment is attached again (addFragment detached it)
            var isNonStackableFragmentRemoved = false
            childFragmentManager.beginTransaction().also { tran ->
                forEachFragment {
                    // The walk goes from the top down, so the first non-stackable fragment it
                    // reaches is the one attached.
                    if (it !is StackableFragment && !isNonStackableFragmentRemoved) {
                        isNonStackableFragmentRemoved = true
                        tran.attach(it)
                    }
                }
            }.commit()
            // Called without an argument, so the new top fragment becomes the one marked current.
            updateFragmentVisibility()
            return true
        }
    }

    fun popToRoot() {
        // Pops once for every index above 0, leaving one entry. Each pop runs immediately.
        forEachBackStackEntry { fm, i ->
            if (i > 0) {
                fm.popBackStackImmediate()
            }
        }
        val topFragment = getTopFragment()
        if (topFragment != null) {
            getChildManager().beginTransaction().also { tran ->
                tran.remove(topFragment)
            }.commit()
        }
        updateFragmentVisibility()
    }

    fun deactivate() {
        active = false
        notifyActiveChanged()
    }

    fun pause() {
        pendingClear = true
        listeners.forEach { it.onCancel() }
    }

    fun activate() {
        active = true
        notifyActiveChanged()
        // pendingClear is reset before popToRoot runs, so each pause leads to one clear.
        if (pendingClear) {
            pendingClear = false
            popToRoot()
        }
    }
}
