/*
 * View contract for screens that load comment data, show errors or a tap-to-retry prompt, and list
 * items.
 */
package unnamed

interface LoadingRetryView {
    fun setLoading(loading: Boolean)
    fun isLoading():Boolean
    fun showErrorMessage(errorCode :Int?,msg: String?)
    /**
     * msg defaults to null, so callers may show or hide the prompt without any text.
     */
    fun showTapToRetry(show: Boolean, msg:String? = null)
    fun hideLoadingAndShowTapToRetry(msg:String? = null)
    fun isTapToRetryShown(): Boolean
    fun loadData(data: CommentItem, onSuccess: () -> Unit)
    fun showItems(items: List<SeeAllPickedCommentItemViewModel>)

    fun hideLoading()
}
