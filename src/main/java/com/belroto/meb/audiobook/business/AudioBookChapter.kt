/*
 * Describes one chapter of an audio book: its metadata and the ordered file parts that make it up,
 * parceled the same way as AudioBook. It also checks which parts are on local storage. files is
 * built once from paths when an instance is created, while getMissingPaths makes new File objects
 * on each call. Both check the disk only when asked, so their answers can change as downloads
 * finish.
 */
package com.belroto.meb.audiobook.business

import android.os.Parcel
import android.os.Parcelable
import java.io.File
import unnamed.nonNull

data class AudioBookChapter(
        val chapterId: Int,
        val sequenceNo: Int,
        val name: String,
        val extension: String,
        val duration: Int,
        val key: String,
        val fileCount: Int,
        val fileSize: Int,
        val edition: Int,
        val paths: List<AudioBookChapterFilePath>
) : Parcelable {

    /**
     * This list is built when the object is constructed, including when it is rebuilt from a
     * Parcel, so it always matches paths in order and size.
     */
    val files = paths.map { File(it.localPath) }

    /**
     * Values are read in the same order writeToParcel writes them, with the part list last through
     * AudioBookChapterFilePath.CREATOR.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readString().nonNull(),
            source.readString().nonNull(),
            source.readInt(),
            source.readString().nonNull(),
            source.readInt().nonNull(),
            source.readInt().nonNull(),
            source.readInt().nonNull(),
            source.createTypedArrayList(AudioBookChapterFilePath.CREATOR).nonNull()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(chapterId)
        writeInt(sequenceNo)
        writeString(name)
        writeString(extension)
        writeInt(duration)
        writeString(key)
        writeInt(fileCount)
        writeInt(fileSize)
        writeInt(edition)
        writeTypedList(paths)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioBookChapter> = object : Parcelable.Creator<AudioBookChapter> {
            override fun createFromParcel(source: Parcel): AudioBookChapter = AudioBookChapter(source)
            override fun newArray(size: Int): Array<AudioBookChapter?> = arrayOfNulls(size)
        }
    }

    /**
     * Checks every local file at call time; a chapter with no paths gives true.
     */
    public fun allFilesExist(): Boolean {
        return files.all { it.exists() }
    }

    /**
     * Returns path records rather than Files, so the caller still has each missing part's
     * networkPath; for example, if parts 1 and 3 of 3 are absent, it returns two records.
     */
    public fun getMissingPaths(): List<AudioBookChapterFilePath> {
        return paths.filter {!File(it.localPath).exists()}
    }
}
