/*
 * Builds and shows a centered titled dialog that pages through the given book packages. A listener
 * object connects dialog events to the pager. Page swipes update the banner item's current page,
 * and two tab events step the pager back or forward. The other two tab events dismiss the dialog,
 * one of them after running onConfirmed.
 */
package unnamed

import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.belroto.meb.R

fun Fragment.showSimilarBookDialog(items: List<BookPackageItem?>, onConfirmed: () -> Unit) {
    val bannerItem = BannerItem(items)
    // Stays null until build below. The listener reads it only when an event fires, so by then it
    // holds the built dialog.
    var dialog: TitledDialogFragment? = null

    val tabListener = object : TabEventListener {
        override val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) = Unit
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

            override fun onPageSelected(position: Int) {
                bannerItem.currentPage.set(position)
            }

        }

        override fun onTabAdded(viewModel: BannerItem) {
            onConfirmed()
            dialog?.dismiss()
        }

        override fun onTabRemoved(viewModel: BannerItem) {
            dialog?.dismiss()
        }

        // Moves forward one page unless the pager is already on the last one. With three items,
        // page 1 goes to 2 and page 2 stays put.
        override fun onTabReselected(viewModel: BannerItem) {
            val number = viewModel.currentPage.get().valueOrDefault()
            if (number < viewModel.items.size - 1) {
                ((dialog?.binding as? BaseBinding)?.viewPager)?.setCurrentItem(number + 1, true)
            }
        }

        // Moves back one page unless the pager is already on page 0.
        override fun onTabSelected(viewModel: BannerItem) {
            val number = viewModel.currentPage.get().valueOrDefault()
            if (number > 0) {
                ((dialog?.binding as? BaseBinding)?.viewPager)?.setCurrentItem(number - 1, true)
            }
        }

    }

    val builder = TitledDialogFragment.Builder()
            .title(StringResources.getString(R.string.dialog_similar_book_title))
            .setData(bannerItem, R.layout.dialog_similar_book, tabListener)
            .size(UIUtils.dimenPixels(R.dimen.dialog_width).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            .gravity(Gravity.CENTER)

    builder.hideCloseIcon()

    dialog = builder.build()

    // Nothing is shown when the fragment has no fragment manager.
    fragmentManager?.let {
        dialog?.show(it, "")
    }
}
