/*
 * Callbacks from the write-comment screen for item taps, item menus, subscription taps and plain
 * messages.
 */
package unnamed

import android.view.View

interface CommentView {

    // Selectable item
    fun onItemClick(item: SelectableListItem, model: WriteCommentViewModel)

    /**
     * The actions may be null.
     */
    fun onItemMenuClick(anchor: View, item: SelectableListItem, actions: List<ItemMenuAction>?)

    // Subscription description
    fun onSubscriptionClick(subscriptionItemViewModel: SubscriptionDescriptionItem, model: WriteCommentViewModel)

    // Message
    fun showMessage(message: String)

}
