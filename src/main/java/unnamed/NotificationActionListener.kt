/*
 * Declares one callback per notification action kind. Each callback receives the notification list
 * item together with that kind's typed action data, so an implementer decides how each action is
 * handled.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData.ActionType

/**
 * Implementers must handle all ten action types, because the interface gives none of them a
 * default body.
 */
interface NotificationActionListener {
    fun onOpenExternalBrowser(item: NotificationListItem, actionType: ActionType.OpenExternalBrowser)
    fun onOpenWebView(item: NotificationListItem, actionType: ActionType.OpenWebView)
    fun onGoToComment(item: NotificationListItem, actionType: ActionType.GoToComment)
    fun onGoToReplyComment(item: NotificationListItem, actionType: ActionType.GoToReplyComment)
    fun onGoToBook(item: NotificationListItem, actionType: ActionType.GoToBook)
    fun onGoToCategory(item: NotificationListItem, actionType: ActionType.GoToCategory)
    fun onGoToSeries(item: NotificationListItem, actionType: ActionType.GoToSeries)
    fun onGoToList(item: NotificationListItem, actionType: ActionType.GoToList)
    fun onGoToAuthor(item: NotificationListItem, actionType: ActionType.GoToAuthor)
    fun onGoToPublisher(item: NotificationListItem, actionType: ActionType.GoToPublisher)
}
