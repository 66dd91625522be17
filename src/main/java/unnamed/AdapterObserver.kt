/*
 * Interface exposing a ListAdapterContract plus whole-list and single-position change
 * notifications.
 */
package unnamed

interface AdapterObserver {
    val myReviewPresenter: ListAdapterContract
    fun notifyDataSetChanged()
    fun notifyItemInserted(position: Int)
}
