/*
 * Describes one stored part of a chapter: the network location and local location of the same
 * file, its size, and its place (part of totalPart) within the chapter. It is Parcelable so
 * AudioBookChapter can parcel its paths list.
 */
package com.belroto.meb.audiobook.business

import android.os.Parcel
import android.os.Parcelable
import unnamed.nonNull

data class AudioBookChapterFilePath(
        val chapterId: Int,
        val chapterSequence: Int,
        val part: Int,
        val totalPart: Int,
        val networkPath: String,
        val localPath: String,
        val fileSize: Int
) : Parcelable {
    /**
     * Reads four ints, two strings, then one int, matching the writeToParcel order exactly.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readString().nonNull(),
            source.readString().nonNull(),
            source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(chapterId)
        writeInt(chapterSequence)
        writeInt(part)
        writeInt(totalPart)
        writeString(networkPath)
        writeString(localPath)
        writeInt(fileSize)
    }

    override fun describeContents() = 0

    /**
     * AudioBookChapter uses this creator through createTypedArrayList to rebuild its paths list.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioBookChapterFilePath> = object : Parcelable.Creator<AudioBookChapterFilePath> {
            override fun createFromParcel(source: Parcel): AudioBookChapterFilePath = AudioBookChapterFilePath(source)
            override fun newArray(size: Int): Array<AudioBookChapterFilePath?> = arrayOfNulls(size)
        }
    }
}
