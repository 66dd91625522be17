/*
 * An immutable notification row model that can be selected. Checking it returns a copy whose isNew
 * flag holds the checked value, and the original object is left unchanged.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData

data class NotificationItem(
        override val id: Int,
        val actionType: NotificationActionData.ActionType,
        val thumbnail: String,
        val title: String,
        val body: String,
        val footer: String,
        val isNew: Boolean = false
): Selectable {
    /**
     * Selection and isNew share one flag, so unchecking also marks the copy as not new.
     */
    override fun setChecked(checked: Boolean): Selectable = copy(isNew = checked)

    override fun toString(): String {
        return "Notification2(id=$id, actionType=$actionType, thumbnail=$thumbnail, title=$title, body=$body, footer=$footer, isNew=$isNew)"
    }
}
