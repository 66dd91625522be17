/*
 * Drives a paged dialog over a list of book pairs. The PagerAdapter inflates one data-bound page
 * per item when asked and removes it when the pager lets it go. A callback on currentPage copies
 * its value into count and rewrites subtitle, so setting currentPage is the one write that keeps
 * the three in step. title comes from the first item's requested book, and the button texts are
 * read from string resources on each access.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.viewpager.widget.PagerAdapter
import com.belroto.meb.BR
import com.belroto.meb.R

/**
 * The pages of the similar-book dialog: one page a book pair, the page shown ([currentPage], kept
 * in step with [count] for the previous/next buttons) and the "n/size" subtitle.
 */
class BannerItem(val items: List<BookPackageItem?>) {
    val currentPage = ObservableField(0)
    val count = ObservableInt(0)
    /**
     * Set directly because the callback fires only on later changes; three items give "1/3", none
     * give "".
     */
    val subtitle = ObservableField(pageText(0))
    val pages: List<BannerPage> = items.map { BannerPage(it) }
    val title: String = items.firstOrNull()?.requestBook?.bookName ?: ""
    val primaryText: String get() = StringResources.getString(R.string.dialog_cancel)
    val secondaryText: String get() = StringResources.getString(R.string.dialog_confirm)

    /** Each page binds its book pair into dialog_similar_book_page. */
    val pagerItems: PagerAdapter = object : PagerAdapter() {
        override fun getCount(): Int = items.size
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val binding = DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(
                LayoutInflater.from(container.context), R.layout.dialog_similar_book_page, container, false)
            binding.setVariable(BR.item, items[position])
            container.addView(binding.root)
            return binding.root
        }
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
    }

    init {
        currentPage.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // A null page reads as 0; page 2 of five items gives count 2 and subtitle "3/5".
                val page = currentPage.get() ?: 0
                count.set(page)
                subtitle.set(pageText(page))
            }
        })
    }

    private fun pageText(page: Int): String = if (items.isEmpty()) "" else "${page + 1}/${items.size}"
}
