/*
 * Flow-layout tag item for book detail that inflates bookdetail_tags_item and passes the detail
 * presenter to FlowLayoutItem.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.store.bookdetail.IBookDetailPresenter

class BookDetailTagsItem(presenter: IBookDetailPresenter): FlowLayoutItem(presenter = presenter){
    override fun getLayoutId(): Int = R.layout.bookdetail_tags_item
}
