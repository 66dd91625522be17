package unnamed

import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData.ActionType

/**
 * One callback per action type, each receiving the item and its typed action data.
 */
interface NotificationActionListener {
    fun onOpenExternalBrowser(item: NotificationItem2, actionType: ActionType.OpenExternalBrowser)
    fun onOpenWebView(item: NotificationItem2, actionType: ActionType.OpenWebView)
    fun onGoToComment(item: NotificationItem2, actionType: ActionType.GoToComment)
    fun onGoToReplyComment(item: NotificationItem2, actionType: ActionType.GoToReplyComment)
    fun onGoToBook(item: NotificationItem2, actionType: ActionType.GoToBook)
    fun onGoToCategory(item: NotificationItem2, actionType: ActionType.GoToCategory)
    fun onGoToSeries(item: NotificationItem2, actionType: ActionType.GoToSeries)
    fun onGoToList(item: NotificationItem2, actionType: ActionType.GoToList)
    fun onGoToAuthor(item: NotificationItem2, actionType: ActionType.GoToAuthor)
    fun onGoToPublisher(item: NotificationItem2, actionType: ActionType.GoToPublisher)
}
