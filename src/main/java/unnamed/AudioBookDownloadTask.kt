/*
 * Builds the download queue for an audio book from the JSON chapter list stored on the book, and
 * can reorder that queue around a chosen pack. buildDownloadList decodes the chapters and turns
 * each chapter's file count into numbered file descriptors. It checks each descriptor against the
 * book folder: files already on disk go to finishedFiles, and only the missing ones are returned.
 * When nothing is missing, it also asks GlobalState to delete matching "txt" and "mpubtmp" files.
 * buildExtraDownloadList adds a thumbnail descriptor unless the large thumbnail flag is set.
 * seekTo pauses the task, rotates the queue so the requested pack comes first, resumes, and calls
 * downloadNext.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.belroto.meb.dataaccess.webservice.mybook.model.AudioChapterListBookDownloadStartMebResponse
import java.io.File

class AudioBookDownloadTask(book: Book2, checkExisting: Boolean, useCache: Boolean) : BaseDownloader(book, checkExisting, useCache) {

    override fun buildDownloadList(): MutableList<DownloadDescriptor> {
        val downloadList = mutableListOf<DownloadDescriptor>()
        val rootDir = GlobalState.rootDir
        val userProfile = user
        // The root and user folder strings are joined exactly as given; only the book folder gets
        // an explicit separator before it.
        val folder = rootDir + userProfile.userFolder + File.separator + book.bookFolderName

        val audioChapterList = book.audioChapterList

        // A null chapter list yields no chapters, and so does JSON that decodes to null, through
        // orEmpty.
        val chapters: List<AudioChapterListBookDownloadStartMebResponse> =
            if (audioChapterList != null) {
                // The TypeToken carries the full generic list type to the decoder, which a plain
                // class reference cannot do.
                val type = object :
                            TypeToken<List<AudioChapterListBookDownloadStartMebResponse>?>() {}
                        .type
                JsonCodec.fromJson<List<AudioChapterListBookDownloadStartMebResponse>?>(
                                audioChapterList,
                                type,
                            )
                        .orEmpty()
            } else {
                emptyList()
            }

        // Gives the number used in file names, for example bookId 1005 with bookIdOffset 1000
        // gives 5.
        val bookNo = book.bookId - book.bookIdOffset
        // A chapter with file_count 3 yields indexes 1, 2 and 3, with the suffix as filename and
        // the built name as localFilename. A null file_count yields no files, and so does 0, since
        // 1..0 is empty. packNo is the chapter's sequence_no, and a null fileType falls back to
        // ContentFormat.UNKNOWN.value.
        val missingList =
            chapters
                .flatMap { chapter ->
                    (chapter.file_count?.let {
                        (1..it).map { index ->
                            Pair(
                                PageFileNames.buildFileSuffix(
                                    bookNo,
                                    chapter.chapter_id,
                                    book.fileType ?: ContentFormat.UNKNOWN.value,
                                    index,
                                ),
                                PageFileNames.buildFileName(
                                    bookNo,
                                    chapter.chapter_id,
                                    book.fileType ?: ContentFormat.UNKNOWN.value,
                                    index,
                                ),
                            )
                        }
                    }
                        ?: emptyList())
                        .map { pair ->
                            DownloadDescriptor(
                                pair.first,
                                pair.second,
                                chapter.sequence_no,
                                FileType.AudioFile,
                            )
                        }
                }

        for (downloadItem in missingList) {
            val file =
                File(
                    folder +
                            File.separator +
                            downloadItem.localFilename,
                )

            // An existing file counts as finished on its presence alone, with its current length
            // used as both total and downloaded size.
            if (file.exists()) {
                val size = file.length()
                downloadItem.totalSize = size
                downloadItem.downloadedSize = size

                finishedFiles.add(downloadItem)
            } else {
                downloadList.add(downloadItem)
            }
        }

        // This runs only when every expected audio file is already in the folder.
        if (downloadList.size == 0) {
            GlobalState.deleteMatchingFiles(
                File(folder),
                "start",
                book.bookId.toString().padStart(10, '0'),
                "txt",
                false,
            )
            GlobalState.deleteMatchingFiles(
                File(folder),
                "start",
                book.bookId.toString().padStart(10, '0'),
                "mpubtmp",
                false,
            )
        }

        return downloadList
    }

    /**
     * The thumbnail descriptor has an empty remote filename and packNo 0, and is queued only when
     * isStoreLargeThumbnailExist is false.
     */
    override fun buildExtraDownloadList(): MutableList<DownloadDescriptor> {
        val downloadList = mutableListOf<DownloadDescriptor>()

        val fileName: String = book.getThumbnailFileName()
        val backgroundDescriptor =
            DownloadDescriptor(
                filename = "",
                localFilename = fileName,
                packNo = 0,
                fileType = FileType.Thumbnail,
            )

        if (!book.isStoreLargeThumbnailExist) {
            downloadList.add(backgroundDescriptor)
        }
        return downloadList
    }

    /**
     * sortedWith keeps equal packNos in their existing order. For packNos 1 to 5 and seekTo(3),
     * the queue becomes 3, 4, 5, 1, 2. The queue is replaced with copies while the state is
     * PAUSED, and RUNNING is set before downloadNext is called.
     */
    override fun seekTo(packNo: Int) {
        setState(TaskState.PAUSED)
        val sorted =
            downloadList
                .map { it.copy() }
                .sortedWith(DownloadItemComparator<DownloadDescriptor>())
        val sortedFrontQueue = sorted.filter { it.packNo >= packNo }
        val sortedBackQueue = sorted.filter { it.packNo < packNo }

        val updatedMainQueue =
            mutableListOf<DownloadDescriptor>().apply {
                addAll(sortedFrontQueue)
                addAll(sortedBackQueue)
            }
        downloadList.clear()
        downloadList.addAll(updatedMainQueue)
        setState(TaskState.RUNNING)
        downloadNext()
    }

  /**
   * Both arguments are cast to DownloadDescriptor, so comparing any other type throws
   * ClassCastException.
   */
  class DownloadItemComparator<T> : Comparator<T> {
      override fun compare(p0: T, p1: T): Int {
          return compareValues((p0 as DownloadDescriptor).packNo, (p1 as DownloadDescriptor).packNo)
      }
  }
}
