/*
 * Pager item that stands for either a series page or a single book detail page, chosen by whether
 * series data is present. That same choice decides the item's identity, the fragment it creates
 * and what it writes to a Parcel, so each holder must carry series data or fragment data. Because
 * the holder is Parcelable, it serves as its own saved-instance data, and HolderCreator rebuilds
 * it in the order writeToParcel uses.
 */
package com.belroto.meb.store.bookdetail

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.view.viewmodel.IBaseViewPager2AdapterItem
import unnamed.BookDetailPagerItem
import unnamed.PageCache
import unnamed.SeriesPageFactory

class BookDetailViewPagerInitialDataHolder(
    private val initialData: DetailSeriesInitialData? = null,
    private val fragmentData: BookDetailFragmentData? = null
) : Parcelable,
    BookDetailPagerItem {

    private val hasSeriesData = initialData != null

    /**
     * Two holders match only if both have series data with equal seriesId, or both lack it and
     * their fragment data carry the same bookId. A series item and a book item never match.
     */
    override fun areViewPager2ItemsTheSame(item: IBaseViewPager2AdapterItem): Boolean {
        if (item !is BookDetailViewPagerInitialDataHolder) return false

        if (hasSeriesData != item.hasSeriesData) return false

        return if (hasSeriesData && item.hasSeriesData) {
            initialData!!.seriesId == item.initialData!!.seriesId
        } else {
            fragmentData!!.arguments.bookId == item.fragmentData!!.arguments.bookId
        }
    }

    /**
     * Contents always count as equal, so once identities match the pager never treats the item as
     * changed.
     */
    override fun areViewPager2ContentsTheSame(item: IBaseViewPager2AdapterItem): Boolean {
        return true
    }

    override fun createViewPager2ItemFragment(): Fragment {
        // A series holder builds a series page from its name, its seriesId turned into a string
        // and passed through CacheValue, the SERIESID page type and its completed flag. Otherwise
        // the book detail fragment is built from fragmentData.
        return if (hasSeriesData) {
            initialData!!.run {
                val type = PageCache.SERIESID.data
                SeriesPageFactory.Factory.newInstance(
                    initialData.seriesName,
                    CacheValue.fromValue(seriesId.toString()).value,
                    type,
                    initialData.completed
                )
            }
        } else {
            BookDetailMainFragment.newInstance(fragmentData!!)
        }
    }

    override fun createSavedInstanceDataForBookDetail(): BookDetailViewPagerInitialDataHolder {
        return this
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A leading 0 or 1 marks whether series data follows. A book-only holder writes 0 and then its
     * fragment data, and createFromParcel reads in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // null check
        if (initialData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            initialData.writeToParcel(parcel, 0)
        }
        parcel.writeParcelable(fragmentData, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookDetailViewPagerInitialDataHolder> = HolderCreator()
    }

    class HolderCreator : Parcelable.Creator<BookDetailViewPagerInitialDataHolder> {
        override fun createFromParcel(parcel: Parcel): BookDetailViewPagerInitialDataHolder {
            return BookDetailViewPagerInitialDataHolder(
                if (parcel.readInt() == 0) null else DetailSeriesInitialData.CREATOR.createFromParcel(
                    parcel
                ),
                parcel.readParcelable(BookDetailViewPagerInitialDataHolder::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<BookDetailViewPagerInitialDataHolder?> {
            return arrayOfNulls(
                size
            )
        }
    }
}
