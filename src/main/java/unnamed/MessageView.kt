package unnamed

import com.belroto.meb.view.Listable

/**
 * Display callbacks for message lists, dialogs and alerts.
 */
interface MessageView {
    // Loadingが表示されていたら消す
    fun dismissLoading() {}
    fun showListItems(items: List<Listable>)
    // The main comment changed (e.g. it was hidden): redraw it
    fun refreshMainComment()
    // One new item (a reply just written) goes at the end of the list
    fun showListItem(item: ReplyCommentViewModel)
    fun showItemDialog(selectableItems: SelectableListItem, title: String)
    fun showTwoLineMessage(text: String, status: String)
    fun showAlertMessage(message: String)

}
