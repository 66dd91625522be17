/*
 * Represents one notification row for a diffing list adapter. Selection is an observable flag
 * whose changes recolor the row through a callback, the icon is chosen once from the action type,
 * and the bold title span is built lazily on first read. Rows match by notificationId and count as
 * unchanged when id, title, body and footer are equal.
 */
package unnamed

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.annotation.DrawableRes
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData
import com.belroto.meb.view.ThemeBindingHelper
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class NotificationListItem(
        val notificationId: Int,
        val title: String,
        val body: String,
        val footer: String,
        val actionType: NotificationActionData.ActionType,
        val thumbnail: String,
        selected: Boolean
) : IBaseAdapterItemWithDiffCallback {

    val selected = ObservableBoolean(selected)
    /**
     * Seeded from the constructor flag; after construction only the callback registered in init
     * updates it.
     */
    val backgroundColor = ObservableInt(colorFor(selectedState = selected))

    val boldTitle : SpannableString
            get() = boldTitleLazy.value

    /**
     * Built on the first read of boldTitle and then reused; the bold span covers the whole title,
     * from 0 to its length.
     */
    private val boldTitleLazy = lazy {
        val styleSpan = StyleSpan(Typeface.BOLD)
        SpannableString(title).also {
            it.setSpan(
                    styleSpan,
                    0,
                    title.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Both web actions share the news icon and both comment actions the message icon; Unknown gets
     * the default icon, and any other type, such as GoToBook, gets null.
     */
    val icon = when (actionType) {
        is NotificationActionData.ActionType.OpenWebView -> iconOf(iconDrawableId = R.drawable.icon_news)
        is NotificationActionData.ActionType.OpenExternalBrowser -> iconOf(iconDrawableId = R.drawable.icon_news)
        is NotificationActionData.ActionType.GoToComment -> iconOf(iconDrawableId = R.drawable.icon_message)
        is NotificationActionData.ActionType.GoToReplyComment -> iconOf(iconDrawableId = R.drawable.icon_message)
        NotificationActionData.ActionType.Unknown -> iconOf(iconDrawableId = R.drawable.icon_default_noti)
        else -> null
    }

    val isBookAction = actionType is NotificationActionData.ActionType.GoToBook
    val hidden = false

    val hasBody = body.isNotBlank()
    /**
     * Two lines when the body has non-whitespace text; for example a body of " " gives 1.
     */
    val lineCount = if (hasBody) 2 else 1


    init {
        // update background color on select
        this.selected.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The cast holds because this callback is registered only on selected.
                val selectedState = sender as ObservableBoolean
                backgroundColor.set(colorFor(selectedState.get()))
            }
        })
    }


    /**
     * Thumbnail, actionType and selected are left out, so a change only in those is not treated as
     * a content change.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        if (item is NotificationListItem)
            return item.notificationId == notificationId &&
                    item.title == title &&
                    item.body == body &&
                    item.footer == footer
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.recyclerview_item_notification2
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is NotificationListItem && item.notificationId == notificationId
    }

    private fun colorFor(selectedState: Boolean): Int {
        return when (selectedState) {
            // Selected rows use the card background and all others the main background.
            true -> ThemeBindingHelper.cardBackgroundColor()
            else -> ThemeBindingHelper.mainBackgroundColor()
        }
    }

    private fun iconOf(@DrawableRes iconDrawableId: Int): Drawable {
        return DisplayUtils.getDrawable(iconDrawableId)
    }

    /**
     * Setting false fires the callback, which resets backgroundColor to the main background,
     * unless the flag is already false, because ObservableBoolean notifies only on a change.
     */
    fun deselect() {
        selected.set(false)
    }
}
