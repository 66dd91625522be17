/*
 * Serves a chapter that is split over several encrypted part files to ExoPlayer as one decrypted
 * stream. open sums the part lengths, sets the position and remaining count from the DataSpec, and
 * gets a CTR cipher lined up with that position. read finds the part that holds the position and
 * decrypts the next bytes with that same cipher, so read needs open first and reads must run in
 * order.
 */
package unnamed

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import java.io.File
import java.io.RandomAccessFile
import javax.crypto.Cipher

/**
 * Reads a chapter stored as several encrypted part files, in order, as one decrypted stream.
 */
class MediaFileSourceFactory(
    private val key: ByteArray,
    private val iv: ByteArray,
    private val listener: TransferListener?,
    private val files: List<File>
) : DataSource.Factory {

    override fun createDataSource(): DataSource = PartsDataSource().also { source ->
        listener?.let { source.addTransferListener(it) }
    }

    private inner class PartsDataSource : BaseDataSource(false) {
        private var uri: Uri? = null
        private var position = 0L
        private var remaining = 0L
        private var cipher: Cipher? = null
        private var opened = false

        override fun open(dataSpec: DataSpec): Long {
            uri = dataSpec.uri
            transferInitializing(dataSpec)
            val total = files.sumOf { it.length() }
            position = dataSpec.position
            // An unset length means the rest of all parts: a total of 150 bytes at position 120
            // gives 30.
            remaining = if (dataSpec.length != C.LENGTH_UNSET.toLong()) dataSpec.length else total - position
            cipher = MediaCrypto.decryptorAt(key, iv, position)
            opened = true
            transferStarted(dataSpec)
            return remaining
        }

        override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
            if (readLength == 0) return 0
            if (remaining <= 0) return C.RESULT_END_OF_INPUT
            // Finds the part that holds the current position.
            var start = position
            var part: File? = null
            for (f in files) {
                if (start < f.length()) { part = f; break }
                start -= f.length()
            }
            val file = part ?: return C.RESULT_END_OF_INPUT
            // A read never crosses into the next part. With 30 bytes left in a part, a request for
            // 64 returns 30, and the next call moves on to the following part.
            val count = minOf(readLength.toLong(), remaining, file.length() - start).toInt()
            val raw = ByteArray(count)
            RandomAccessFile(file, "r").use { it.seek(start); it.readFully(raw) }
            val plain = cipher!!.update(raw)
            System.arraycopy(plain, 0, buffer, offset, plain.size)
            position += count
            remaining -= count
            bytesTransferred(count)
            return count
        }

        override fun getUri(): Uri? = uri

        override fun close() {
            uri = null
            cipher = null
            // transferEnded fires only for an open source, so a second close reports nothing.
            if (opened) {
                opened = false
                transferEnded()
            }
        }
    }
}
