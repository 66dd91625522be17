/*
 * Parcelable description of an audiobook and its chapters, passed between Android components. The
 * parcel constructor reads the fields back in exactly the order writeToParcel writes them, and
 * CREATOR exposes that constructor to the parcel framework. The two download flags are not stored;
 * each read looks the book up in the book manager from ServiceLocator.
 */
package com.belroto.meb.audiobook.ui

import android.os.Parcel
import android.os.Parcelable
import unnamed.ServiceLocator
import unnamed.StringResources
import unnamed.isLargeStoreImageFileExist
import unnamed.isThumbnailFileExist

data class AudioBookModel(
    val id: Int,
    val name: String,
    val chapters: List<BookChapterModel>,
    val bookCoverUrl: String,
    val duration: Int,
    val bookThumbnailPath: String,
    val thumbnailEdition: Int
) : Parcelable {
    /**
     * Looked up afresh on each read, so it follows the current file state; an id the manager
     * returns no book for gives false.
     */
    val isDownloaded: Boolean
        get() {
            val bookInfoModel = ServiceLocator.getMyBookManager().getBook(id)
            return bookInfoModel?.isLargeStoreImageFileExist ?: false
        }

    val isPartiallyDownloaded: Boolean
        get() {
            val bookInfoModel = ServiceLocator.getMyBookManager().getBook(id)
            return bookInfoModel?.isThumbnailFileExist ?: false
        }

    /**
     * Reads must keep writeToParcel's order; a new field goes at the same position in both.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        name = StringResources.stringOrEmpty(parcel.readString()),
        chapters = StringResources.typedListOrEmpty(parcel.createTypedArrayList(BookChapterModel.CREATOR)),
        bookCoverUrl = StringResources.stringOrEmpty(parcel.readString()),
        duration = StringResources.intOrDefault(parcel.readInt()),
        bookThumbnailPath = StringResources.stringOrEmpty(parcel.readString()),
        thumbnailEdition = parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeTypedList(chapters)
        parcel.writeString(bookCoverUrl)
        parcel.writeInt(duration)
        parcel.writeString(bookThumbnailPath)
        parcel.writeInt(thumbnailEdition)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioBookModel> {
            override fun createFromParcel(parcel: Parcel): AudioBookModel {
                return AudioBookModel(parcel)
            }

            override fun newArray(size: Int): Array<AudioBookModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
