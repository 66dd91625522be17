package unnamed

import com.belroto.meb.store.bookdetail.adapteritem.BookDetailHorizontalAdapterItem

/** The clicks on the links of a book detail horizontal row (bookdetail_horizontal_items). */
interface BookDetailActions {

    fun onLeftLinkClicked(item: BookDetailHorizontalAdapterItem?)

    fun onRightLinkClicked(item: BookDetailHorizontalAdapterItem?)
}
