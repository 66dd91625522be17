/*
 * Copies an input stream to an output stream and returns the byte count.
 */
package unnamed

import java.io.InputStream
import java.io.OutputStream

fun InputStream.copyTo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    var bytes = read(buffer)
    // read returns -1 at end of stream, which stops the loop; a 0-byte read just loops again.
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        // Long total, e.g. 3 reads of 8192, 8192 and 100 bytes return 16484.
        bytesCopied += bytes
        bytes = read(buffer)
    }
    return bytesCopied
}
