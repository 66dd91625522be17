/*
 * Holds an audio book and its chapters as a Parcelable data class so it can be passed between
 * Android components. The secondary constructor rebuilds an instance from a Parcel, and CREATOR is
 * what Android calls to do that. The chapter list travels as a typed list through
 * AudioBookChapter.CREATOR, so both classes' parcel layouts must agree.
 */
package com.belroto.meb.audiobook.business

import android.os.Parcel
import android.os.Parcelable
import unnamed.nonNull

data class AudioBook(
        val id: Int,
        val name: String,
        val optKey: String,
        val edition: Int,
        val chapters: List<AudioBookChapter>,
        val coverUrl: String,
        val duration: Int,
        val bookThumbnailPath: String,
        val thumbnailEdition: Int
) : Parcelable {
    /**
     * The reads must follow the exact order of writeToParcel; moving or adding a field on one side
     * only shifts every later value.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString().nonNull(),
            source.readString().nonNull(),
            source.readInt().nonNull(),
            source.createTypedArrayList(AudioBookChapter.CREATOR).nonNull(),
            source.readString().nonNull(),
            source.readInt().nonNull(),
            source.readString().nonNull(),
            source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(name)
        writeString(optKey)
        writeInt(edition)
        writeTypedList(chapters)
        writeString(coverUrl)
        writeInt(duration)
        writeString(bookThumbnailPath)
        writeInt(thumbnailEdition)
    }

    override fun describeContents() = 0

    /**
     * Returns the first chapter with that sequence number, or null if none matches.
     */
    fun findChapterBySequenceNo(sequenceNo: Int) = chapters.find { it.sequenceNo == sequenceNo }

    /**
     * An empty chapter list also counts as having no files.
     */
    fun hasNoChapterFiles(): Boolean{
        //If all paths are empty then has no files
        return chapters.all {it.paths.isEmpty() } || chapters.isEmpty()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioBook> = object : Parcelable.Creator<AudioBook> {
            override fun createFromParcel(source: Parcel): AudioBook = AudioBook(source)
            override fun newArray(size: Int): Array<AudioBook?> = arrayOfNulls(size)
        }
    }
}
