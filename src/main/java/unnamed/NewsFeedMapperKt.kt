/*
 * Turns news feed data models from the web service into adapter items. It fills in defaults for
 * missing fields and resolves the image and button actions into action types.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.newsfeed.NewsFeedDataModel
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData
import com.belroto.meb.dataaccess.webservice.notification.model.actionType
import com.belroto.meb.newfeed.model.NewsFeedAdapterItem

fun NewsFeedDataModel.mapToAdapterItem(isDialog: Boolean): NewsFeedAdapterItem {
    return NewsFeedAdapterItem(
        isShowImage = show_image ?: false,
        isShowHeaderText = show_header ?: false,
        isShowButton = show_button ?: false,
        isShowMessageText = show_message ?: false,
        imageUrl = "$image_path?$image_edition",
        messageText = message_text ?: "",
        headerText = header_text ?: "",
        buttonText = button_text ?: "",
        imgActionType = actionType(
            NotificationActionData(
                image_action?.action_value,
                image_action?.action_type,
                null,
                true,
                image_action?.is_require_token
            )
        ),
        btnActionType = actionType(
            NotificationActionData(
                button_action?.action_value,
                button_action?.action_type,
                null,
                true,
                button_action?.is_require_token
            )
        ),
        isDialogMode = isDialog
    )
}

fun List<NewsFeedDataModel>.mapToAdapterItems(isDialog: Boolean = false): List<NewsFeedAdapterItem> {
    return map { it.mapToAdapterItem(isDialog) }
}

private fun actionType(data: NotificationActionData): NotificationActionData.ActionType = data.actionType()
