/*
 * Holds the display data for one news feed row: which of the image, header, message and button
 * parts show, their texts and image URL, the action types tied to the image and button, and
 * whether the row sits in a dialog. The list adapter uses getLayoutId and the two diff checks to
 * inflate rows and compare old and new lists, and the layout can read getMargin and getMarginTop
 * for spacing. The item also travels through a Parcel, so writeToParcel and the Parcel constructor
 * must handle the same fields in the same order.
 */
package com.belroto.meb.newfeed.model

import android.os.Parcel
import android.os.Parcelable

import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

import unnamed.DisplayUtils
import unnamed.StringResources

class NewsFeedAdapterItem(
    val isShowImage: Boolean,
    val isShowHeaderText: Boolean,
    val isShowButton: Boolean,
    val isShowMessageText: Boolean,
    val imageUrl: String,
    val messageText: String,
    val headerText: String,
    val buttonText: String,
    val imgActionType: NotificationActionData.ActionType,
    val btnActionType: NotificationActionData.ActionType,
    val isDialogMode: Boolean
) : IBaseAdapterItemWithDiffCallback, Parcelable {

    /**
     * Every item of this type inflates the same row layout, whichever parts are shown.
     */
    override fun getLayoutId() = R.layout.recyclerview_item_newsfeed

    /**
     * Dialog mode swaps in a separate side-margin dimension; both results come back from
     * DisplayUtils as floats.
     */
    fun getMargin(): Float {
        return if (isDialogMode) {
            DisplayUtils.getDimension(R.dimen.news_feed_margin_dialog)
        } else {
            DisplayUtils.getDimension(R.dimen.news_feed_margin)
        }
    }

    /**
     * In dialog mode the row gets no top margin at all, so a row in a popup starts flush with its
     * container.
     */
    fun getMarginTop(): Float {
        return if (isDialogMode) {
            0.0f
        } else {
            DisplayUtils.getDimension(R.dimen.newsfeed_margin_top)
        }
    }

    /**
     * Compares only the four visibility flags; texts, URL, action types and dialog mode play no
     * part here, and any other item type never matches.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return if (item is NewsFeedAdapterItem) {
            item.isShowImage == isShowImage &&
                    item.isShowHeaderText == isShowHeaderText &&
                    item.isShowButton == isShowButton &&
                    item.isShowMessageText == isShowMessageText
        } else {
            false
        }
    }

    /**
     * Two rows count as the same item when all four strings match; any other item type never
     * matches.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return if (item is NewsFeedAdapterItem) {
            item.imageUrl == imageUrl &&
                    item.messageText == messageText &&
                    item.headerText == headerText &&
                    item.buttonText == buttonText
        } else {
            false
        }
    }

    /**
     * Booleans go out as single bytes, 1 for true and 0 for false; this field order is the order
     * the Parcel constructor reads back, with isDialogMode last.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeByte(if (isShowImage) 1 else 0)
            writeByte(if (isShowHeaderText) 1 else 0)
            writeByte(if (isShowButton) 1 else 0)
            writeByte(if (isShowMessageText) 1 else 0)
            writeString(imageUrl)
            writeString(messageText)
            writeString(headerText)
            writeString(buttonText)
            writeParcelable(imgActionType, flags)
            writeParcelable(btnActionType, flags)
            writeByte(if (isDialogMode) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all eleven constructor properties, the same set that hashCode mixes, so equal items
     * always have equal hash codes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsFeedAdapterItem) return false

        if (isShowImage != other.isShowImage) return false
        if (isShowHeaderText != other.isShowHeaderText) return false
        if (isShowButton != other.isShowButton) return false
        if (isShowMessageText != other.isShowMessageText) return false
        if (imageUrl != other.imageUrl) return false
        if (messageText != other.messageText) return false
        if (headerText != other.headerText) return false
        if (buttonText != other.buttonText) return false
        if (imgActionType != other.imgActionType) return false
        if (btnActionType != other.btnActionType) return false
        if (isDialogMode != other.isDialogMode) return false

        return true
    }

    /**
     * Folds each property in with a multiply-by-31 step; with all four leading flags false, result
     * is still 0 before imageUrl is mixed in.
     */
    override fun hashCode(): Int {
        var result = if (isShowImage) 1 else 0
        result = 31 * result + (if (isShowHeaderText) 1 else 0)
        result = 31 * result + (if (isShowButton) 1 else 0)
        result = 31 * result + (if (isShowMessageText) 1 else 0)
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + messageText.hashCode()
        result = 31 * result + headerText.hashCode()
        result = 31 * result + buttonText.hashCode()
        result = 31 * result + imgActionType.hashCode()
        result = 31 * result + btnActionType.hashCode()
        result = 31 * result + (if (isDialogMode) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "NewsFeedAdapterItem(isShowImage=$isShowImage, isShowHeaderText=$isShowHeaderText, isShowButton=$isShowButton, isShowMessageText=$isShowMessageText, imageUrl=$imageUrl, messageText=$messageText, headerText=$headerText, buttonText=$buttonText, imgActionType=$imgActionType, btnActionType=$btnActionType, isDialogMode=$isDialogMode)"
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsFeedAdapterItem> = object : Parcelable.Creator<NewsFeedAdapterItem> {
            override fun createFromParcel(parcel: Parcel): NewsFeedAdapterItem {
                return NewsFeedAdapterItem(parcel)
            }

            override fun newArray(size: Int): Array<NewsFeedAdapterItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Any byte other than 0 reads as true. Strings read from the Parcel pass through
     * StringResources.orDefault, and a null action type makes the !! throw a NullPointerException
     * instead of building an item.
     */
    constructor(parcel: Parcel) : this(
        isShowImage = parcel.readByte() != 0.toByte(),
        isShowHeaderText = parcel.readByte() != 0.toByte(),
        isShowButton = parcel.readByte() != 0.toByte(),
        isShowMessageText = parcel.readByte() != 0.toByte(),
        imageUrl = StringResources.orDefault(parcel.readString()),
        messageText = StringResources.orDefault(parcel.readString()),
        headerText = StringResources.orDefault(parcel.readString()),
        buttonText = StringResources.orDefault(parcel.readString()),
        imgActionType = parcel.readParcelable(NotificationActionData.ActionType::class.java.classLoader)!!,
        btnActionType = parcel.readParcelable(NotificationActionData.ActionType::class.java.classLoader)!!,
        isDialogMode = parcel.readByte() != 0.toByte()
    )
}
