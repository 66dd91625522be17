/*
 * Declares one callback per notification action type, so an implementer reacts to each kind of
 * action. These range from opening a web view or external browser to going to a book, series,
 * comment, reply, list, category, author or publisher. Only openWebView takes a url alongside its
 * action.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData

interface NotificationActionHandler {
    fun openWebView(url: String, action: NotificationActionData.ActionType.OpenWebView)
    fun openExternalBrowser(action: NotificationActionData.ActionType.OpenExternalBrowser)
    fun goToBook(action: NotificationActionData.ActionType.GoToBook)
    fun goToSeries(action: NotificationActionData.ActionType.GoToSeries)
    fun goToReplyComment(action: NotificationActionData.ActionType.GoToReplyComment)
    fun goToComment(action: NotificationActionData.ActionType.GoToComment)
    fun goToList(action: NotificationActionData.ActionType.GoToList)
    fun goToCategory(action: NotificationActionData.ActionType.GoToCategory)
    fun goToAuthor(action: NotificationActionData.ActionType.GoToAuthor)
    fun goToPublisher(action: NotificationActionData.ActionType.GoToPublisher)
}
