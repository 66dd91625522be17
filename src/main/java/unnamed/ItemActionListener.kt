/*
 * Callbacks for a review-book item list; showEmptyMessage does nothing unless overridden.
 */
package unnamed

interface ItemActionListener {

    fun onRefresh()

    fun onItemSelected(bookInfo: MyReviewBookInfo, text: String)

    fun dismiss()

    fun showEmptyMessage() {}
}
