/*
 * Holds one audiobook chapter's fixed fields together with observable download state for data
 * binding, and makes the chapter a Parcelable so it can be passed in a Parcel. The download flag
 * and progress start from whether the chapter's local files exist. After that, applyUpdate drives
 * them from download progress events, and refreshState resets them from disk. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order.
 */
package com.belroto.meb.audiobook.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.belroto.meb.R
import com.belroto.meb.audiobook.business.AudioBookChapterFilePath
import unnamed.DownloadProgressUpdate
import unnamed.LocalizationHelper
import unnamed.ObservableValue
import unnamed.listOrDefault
import unnamed.stringOrDefault
import java.io.File

data class BookChapterModel(val chapterId: Int, val sequenceNo: Int,
        val name: String, val extension: String, val key: String,
        val duration: Int, val paths: List<AudioBookChapterFilePath>) : Parcelable {

    /**
     * These initializers run after the constructor properties are set, so paths is ready. An empty
     * paths list counts as fully present, because all returns true on an empty list.
     */
    val downloaded = ObservableBoolean(areAllFilesPresent())
    val downloading = ObservableBoolean()
    val fileSizeText = ObservableValue<String>()
    /**
     * Progress starts at 100 for a chapter already on disk, so it shows as finished before any
     * download event arrives.
     */
    val progress = ObservableInt(if (areAllFilesPresent()) 100 else 0)
    val title: String = LocalizationHelper.getLocalizedString(R.string.audio_downloading_chapter, name)

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any change in order on
     * either side would shift every later value.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readString().stringOrDefault(),
            source.readString().stringOrDefault(),
            source.readString().stringOrDefault(),
            source.readInt(),
            source.createTypedArrayList(AudioBookChapterFilePath.CREATOR).listOrDefault()
    )

    fun formatSize(l: Long): String {
        val d = l.toDouble()
        // Exactly 1,048,576 bytes still shows as 1024 KB. 1,572,864 bytes gives 1.5 MB.
        return if (d <= 1_048_576) {
            "${(d / 1024).toInt()} KB"
        } else {
            val mb = d / 1_048_576
            "${"%.1f".format(mb)} MB"
        }
    }

    fun areAllFilesPresent(): Boolean {
        return paths.all { File(it.localPath).exists() }
    }

    fun refreshState() {
        downloaded.set(areAllFilesPresent())
        // Clears downloading unconditionally, even if a download for this chapter is still
        // running.
        downloading.set(false)
    }

    fun applyUpdate(event: DownloadProgressUpdate) {
        val totalSize = formatSize(event.totalBytes)
        val downloadedSize = formatSize(event.bytesDownloaded)
        val indicator: String = LocalizationHelper.getLocalizedString(R.string.audio_downloading_size, downloadedSize, totalSize)
        fileSizeText.set(indicator)
        progress.set(event.progress)
        // A failed update sets downloaded to false and, below, downloading to false, so it leaves
        // neither flag set.
        downloaded.set(event.isComplete)
        // The chapter is downloading until the update says it is complete or has failed.
        downloading.set(!event.isComplete && !event.isFailed)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(chapterId)
            writeInt(sequenceNo)
            writeString(name)
            writeString(extension)
            writeString(key)
            writeInt(duration)
            writeTypedList(paths)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BookChapterModel> {
            override fun createFromParcel(parcel: Parcel) = BookChapterModel(parcel)

            override fun newArray(size: Int): Array<BookChapterModel?> = arrayOfNulls(size)
        }
    }
}
