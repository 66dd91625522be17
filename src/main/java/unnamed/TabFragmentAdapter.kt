/*
 * A pager adapter that holds fragments and their title resources side by side.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabFragmentAdapter (fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    private val fragments  = mutableListOf<Fragment>()
    private val titleResIds  = mutableListOf<Int>()

    override fun getItem(position: Int) = fragments[position]

    /**
     * Both lists grow together, so each position matches a fragment with its title.
     */
    fun addFragment(fragment: Fragment, titleResId: Int) {
        fragments.apply {
            add(fragment)
        }
        titleResIds.apply {
            add(titleResId)
        }
    }

    override fun getCount() = fragments.size

    /**
     * The title string is resolved through the application context each time it is asked for.
     */
    override fun getPageTitle(position: Int): CharSequence? =
            GlobalState.getAppContext().getString(titleResIds[position])
}
