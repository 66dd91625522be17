package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * A view pager adapter of fragment pages; a page is made by getItem, which asks createFragment.
 */
abstract class PagerFragmentAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /** The page at the position; an adapter that overrides getItem instead gets an empty page here. */
    open fun createFragment(position: Int): Fragment = Fragment()

    override fun getItem(position: Int): Fragment = createFragment(position)
}
