package unnamed

import com.belroto.meb.view.NonSwipeableViewPager

/**
 * The binding of the store tabs' pager page (fragment_non_swipable_view_pager_content).
 */
typealias ContentBinding = ViewPagerBaseBinding

/** The page's pager, its only view. */
val ContentBinding.viewPager: NonSwipeableViewPager get() = view0
