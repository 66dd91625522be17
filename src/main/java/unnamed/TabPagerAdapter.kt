package unnamed

import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pager of a screen's tabs; pages not shown are destroyed and rebuilt from getItem.
 */
typealias TabPagerAdapter = FragmentStatePagerAdapter
