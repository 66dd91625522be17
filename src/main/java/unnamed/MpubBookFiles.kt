/*
 * Plans the download of one book's .mpub file. The file name is the book id minus its offset,
 * zero-padded to ten digits, and the file is looked for under root dir, user name, then book
 * folder. A file that already exists is recorded in finishedFiles with its length as both its
 * total and downloaded size. A missing file is returned as the single item to fetch. When nothing
 * is left to fetch, leftover txt and mpubtmp files that match the padded raw book id are deleted
 * from the book folder.
 */
package unnamed

import java.io.File
import java.util.LinkedList

class MpubBookFiles(book: Book,
                    needDownloadGenId: Boolean,
                    isDownloadViewer: Boolean) : BaseDownloader(book, needDownloadGenId,
        isDownloadViewer) {
    companion object MpubPaths {
        fun buildFileName(book: Book): String {
            // For example, bookId 1234 with bookIdOffset 1000 gives "0000000234.mpub".
            return "${paddingZeroNumber((book.bookId - book.bookIdOffset).toString(), 10, "0")}.mpub"
        }

        fun buildFilePath(book: Book): String {
            return "${GlobalVariables.getRootDir()}${GlobalVariables.getCurrentUserProfile().userName}" +
                    "${File.separator}${book.bookFolderName}" +
                    "/${buildFileName(book)}"
        }
    }

    override fun buildDownloadList(): List<DownloadDescriptor> {
        val result = LinkedList<DownloadDescriptor>()
        // 下載電子書檔案
        val downloadDirectory = buildFileName(book)
        val mpubDownloadItem = DownloadDescriptor(
                "${paddingZeroNumber((book.bookId - book.bookIdOffset).toString(), 10, "0")}.mpub", downloadDirectory, 0,
                FileType.MPubFile)

        // 如果電子書檔已存在，直接成功完成
        val fileName = buildFilePath(book)
        val mpubFile = File(fileName)
        if (mpubFile.exists()) {
            val fileLength = mpubFile.length()
            mpubDownloadItem.totalSize = fileLength
            mpubDownloadItem.downloadedSize = fileLength
            finishedFiles.add(mpubDownloadItem)
        } else {
            result.add(mpubDownloadItem)
        }

        // The list is empty only when the .mpub file already existed, so the cleanup runs just for
        // finished books.
        if (result.size == 0) {
            val bookMpubRoot = GlobalVariables.getRootDir() +
                    GlobalVariables.getCurrentUserProfile().userName +
                    File.separator +
                    book.bookFolderName

            // This match uses the raw bookId without subtracting the offset, so with a nonzero
            // offset its padded text differs from the .mpub name.
            GlobalVariables.deleteMatchingFiles(File(bookMpubRoot), "start",
                    paddingZeroNumber(book.bookId.toString(), 10, "0"), "txt",
                    false)
            GlobalVariables.deleteMatchingFiles(File(bookMpubRoot), "start",
                    paddingZeroNumber(book.bookId.toString(), 10, "0"), "mpubtmp",
                    false)
        }
        return result
    }
}

/** Left-pads the number text with the pad character up to length, e.g. ("1234", 10, "0") gives "0000001234". */
fun paddingZeroNumber(number: String, length: Int, pad: String): String = number.padStart(length, pad[0])
